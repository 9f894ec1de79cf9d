/*
 * Holds one location fix that only the constructor sets and only getters read, so a reading keeps
 * its values after creation. Because it is Serializable, it can be written out whole, for example
 * as an Intent extra.
 */
package br.com.tortetra.taxi.drivermachine.gps;

import java.io.Serializable;

/**
 * Uma leitura de posição: latitude, longitude, precisão em metros e hora em milissegundos.
 */
public class GPSDataObj implements Serializable {
    private double latitude;
    private double longitude;
    private float accuracy;
    private long time;

    public GPSDataObj(double latitude, double longitude, float accuracy, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getTime() {
        return time;
    }
}
