// Stand-in for the Repix photo editor, which no registry serves: it saves the photo unchanged.
// Takes the photo's Uri as the Intent data and the file to write as MediaStore.EXTRA_OUTPUT (a
// path); on success urlForShareImage is that path and the result RESULT_OK, else RESULT_CANCELED.
package it.repix.android;

import android.app.Activity;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RepixActivity extends Activity {
    public static String urlForShareImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String output = getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData());
             OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            urlForShareImage = output;
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
