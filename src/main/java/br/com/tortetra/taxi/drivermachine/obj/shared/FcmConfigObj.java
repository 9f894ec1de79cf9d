package br.com.tortetra.taxi.drivermachine.obj.shared;

import android.content.Context;

/**
 * O token FCM deste aparelho, que identifica o usuário nas requisições.
 */
public class FcmConfigObj extends SharedObj {
    private String token;

    public static FcmConfigObj carregar(Context ctx) {
        return carregar(ctx, FcmConfigObj.class);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
