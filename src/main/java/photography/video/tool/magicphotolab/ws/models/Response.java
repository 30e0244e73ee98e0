/*
 * Gson can fill its one status field, but the class has no getter.
 */
package photography.video.tool.magicphotolab.ws.models;

/**
 * Reply of the store-token service.
 */
public class Response {
    private String status;
}
