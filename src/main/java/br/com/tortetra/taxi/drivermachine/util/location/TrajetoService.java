package br.com.tortetra.taxi.drivermachine.util.location;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import br.com.tortetra.taxi.drivermachine.gps.GPSDataObj;

/**
 * Receives the device's locations (requested by the polling service) and adds each one to the
 * current ride's trail.
 */
public class TrajetoService extends IntentService {

    TrajetoCorrida trajetoCorrida;

    public TrajetoService() {
        super("TXM Trajeto");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Location location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
        if (location != null) {
            TrajetoManager.getInstance(this).addPosition(new GPSDataObj(location.getLatitude(), location.getLongitude(),
                    location.getAccuracy(), location.getTime()));
        }
    }
}
