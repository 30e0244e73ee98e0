/*
 * Fills a list with app suggestions from an ExitScreenResponse and puts a Facebook native ad at
 * every fifth row, starting at row 0. getItemViewType picks the row kind from the position.
 * getItemCount adds one ad row for each group of up to four apps, and onBindViewHolder maps app
 * rows back to list indices with the same arithmetic. Ads come from the NativeAdsManager and are
 * cached per ad slot in mAdItems, so a rebound slot shows the same ad. Tapping an app row opens
 * that app's store page.
 */
package photography.video.tool.magicphotolab.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

import photography.video.tool.magicphotolab.R;
import photography.video.tool.magicphotolab.activity.MainActivity;
import photography.video.tool.magicphotolab.model.ExitScreenResponse;
import photography.video.tool.magicphotolab.view.TinyDB;

public class RV_Three_Adp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ExitScreenResponse.YoumaylikeBean> roResult_cs;
    private Activity activity;
    private int h, w;
    private static int AD_TYPE = 1;
    private static int POST_TYPE = 0;
    /**
     * Spacing of the ad rows. The 4 and 3 in getItemCount match this value, so they must change
     * together with it.
     */
    private int adDisplayFrequency = 5;
    private TinyDB tinyDB;
    private NativeAd nativeAd;
    private NativeAdsManager manager;
    /**
     * Ads already used, indexed by ad slot, which is position / adDisplayFrequency.
     */
    private List<NativeAd> mAdItems;


    public RV_Three_Adp(Activity activity, int h, int w, List<ExitScreenResponse.YoumaylikeBean> roResult_cs, NativeAdsManager manager) {
        this.manager = manager;
        this.activity = activity;
        this.h = h;
        this.w = w;
        mAdItems = new ArrayList<>();
        this.roResult_cs = roResult_cs;
        tinyDB = new TinyDB(activity);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(activity).inflate(R.layout.nativead, parent, false);
            return new NativeAdViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.row_splash_hr, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == AD_TYPE) {
            // While the manager has not finished loading, ad rows are left unfilled.
            if (manager.isLoaded()) {
                // Slot number: position 0 is slot 0 and position 5 is slot 1. An ad cached for the
                // slot is reused; otherwise the manager's next ad is taken and appended.
                if (mAdItems.size() > position / adDisplayFrequency) {
                    nativeAd = mAdItems.get(position / adDisplayFrequency);
                } else {
                    nativeAd = manager.nextNativeAd();
                    mAdItems.add(nativeAd);
                }

                // When no ad is available, the row keeps whatever it showed before.
                if (nativeAd != null) {
                    NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
                    AdIconView adIconView;
                    TextView tvAdTitle;
                    TextView tvAdBody;
                    Button btnCTA;
                    LinearLayout adChoicesContainer;
                    MediaView mediaView;
                    TextView sponsorLabel;

                    adIconView = nativeAdViewHolder.adIconView;
                    tvAdTitle = nativeAdViewHolder.tvAdTitle;
                    tvAdBody = nativeAdViewHolder.tvAdBody;
                    btnCTA = nativeAdViewHolder.btnCTA;
                    adChoicesContainer = nativeAdViewHolder.adChoicesContainer;
                    mediaView = nativeAdViewHolder.mediaView;
                    sponsorLabel = nativeAdViewHolder.sponsorLabel;

                    tvAdTitle.setText(nativeAd.getAdvertiserName());
                    tvAdBody.setText(nativeAd.getAdBodyText());

                    btnCTA.setText(nativeAd.getAdCallToAction());

                    sponsorLabel.setText(nativeAd.getSponsoredTranslation());

                    AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, true);
                    // A rebound row drops the icon of its last bind.
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adChoicesView);

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(btnCTA);
                    clickableViews.add(mediaView);

                    // Only the call-to-action button and the media view are registered as
                    // clickable; the whole row is passed as the tracked container.
                    nativeAd.registerViewForInteraction(nativeAdViewHolder.container, mediaView, adIconView, clickableViews);


                }
            }
        } else {
            ViewHolder mPostViewHolder = (ViewHolder) holder;
            // every adDisplayFrequency-th row is an ad, so skip those rows to get the list index
            int index = position - position / adDisplayFrequency - 1;
            // For example, position 6 gives 6 - 1 - 1 = 4, the fifth app, and position 1 gives
            // index 0.
            if (!roResult_cs.get(index).getIcon().equals("")) {
                // Icons are decoded as h-by-h squares with high load priority; when the icon
                // string is empty, the launcher icon is shown instead.
                Glide.with(activity).load(roResult_cs.get(index).getIcon()).apply(new RequestOptions().override(h, h))
                        .apply(new RequestOptions().priority(Priority.HIGH)).into(mPostViewHolder.iv_Icon);
            } else {
                mPostViewHolder.iv_Icon.setImageResource(R.mipmap.ic_launcher);
            }
            mPostViewHolder.txt_AppName.setText(roResult_cs.get(index).getApplication());
        }


    }

    /**
     * With 8 apps: 8 + 11 / 4 = 10 rows, with ads at 0 and 5 and apps at 1–4 and 6–9. With 0 apps
     * the list is empty.
     */
    @Override
    public int getItemCount() {
        // Row 0 and every fifth row after it is an ad, so each ad row comes before up to four
        // app rows.
        return roResult_cs.size() + (roResult_cs.size() + 3) / 4;
    }


    /**
     * Only sets the field, which the next ad bind overwrites; it does not add a row.
     */
    public void addNativeAd(final NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout main_Relative;
        private ImageView iv_Icon;
        private TextView txt_AppName;


        public ViewHolder(View itemView) {
            super(itemView);
            main_Relative = itemView.findViewById(R.id.main_Relative);
            iv_Icon = itemView.findViewById(R.id.iv_Icon);
            txt_AppName = itemView.findViewById(R.id.txt_AppName);

            main_Relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        // Uses the same position-to-index mapping as onBindViewHolder. Any
                        // failure, such as no activity handling the view intent, is caught and
                        // printed.
                        int position = getAdapterPosition();
                        int index = position - position / adDisplayFrequency - 1;
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + roResult_cs.get(index).getPackage_name())));


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    public MainActivity getMaincontext() {
        return (MainActivity) activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 5, 10 and so on are ad rows; all others are app rows.
        return ((position % adDisplayFrequency == 0) ? AD_TYPE : POST_TYPE);
    }


    class NativeAdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView), so itemView is already set when these
         * lookups run.
         */
        View container = itemView;
        AdIconView adIconView = itemView.findViewById(R.id.adIconView);
        TextView tvAdTitle = itemView.findViewById(R.id.tvAdTitle);
        TextView tvAdBody = itemView.findViewById(R.id.tvAdBody);
        Button btnCTA = itemView.findViewById(R.id.btnCTA);
        LinearLayout adChoicesContainer = itemView.findViewById(R.id.adChoicesContainer);
        MediaView mediaView = itemView.findViewById(R.id.mediaView);
        TextView sponsorLabel = itemView.findViewById(R.id.sponsored_label);

        NativeAdViewHolder(View itemView) {
            super(itemView);

        }
    }
}
