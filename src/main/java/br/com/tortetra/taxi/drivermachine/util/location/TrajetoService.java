package br.com.tortetra.taxi.drivermachine.util.location;

import android.app.IntentService;
import android.content.Intent;

/**
 * Its work method is empty, so any intent sent here is ignored.
 */
public class TrajetoService extends IntentService {

    TrajetoCorrida trajetoCorrida;

    public TrajetoService() {
        super("TXM Trajeto");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
