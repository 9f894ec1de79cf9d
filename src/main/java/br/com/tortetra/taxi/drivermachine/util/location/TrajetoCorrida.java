/*
 * Keeps one ride segment's GPS points in SharedPreferences under a key made of the ride id and the
 * status, so a new instance for the same ride and status reloads them. addPosition rewrites the
 * whole list as JSON on each call. A separate "_fim" flag marks the segment as stopped, and clear
 * removes both keys. Reads run a one-dimensional Kalman filter over all stored points in degrees;
 * getLastKalmanPosition and getEncodedPolyline are built on that result. The GPX and log prefixes
 * are used by Util for the per-ride file names.
 */
package br.com.tortetra.taxi.drivermachine.util.location;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.tortetra.taxi.drivermachine.gps.GPSDataObj;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Os pontos de um trecho (aceita ou em andamento) de uma corrida, guardados por corrida e status
 * para que um trecho refeito mantenha seus dados.
 */
public class TrajetoCorrida {
    public static final String TXM_FILE_LOG_PREFIX = "txm_gpx_";
    public static final String TXM_FILE_LOG_DEBUG_PREFIX = "txm_log_";
    private static final String PREFS = "TrajetoCorrida";
    /**
     * Quanto a posição real pode andar por segundo (m/s), no filtro de Kalman.
     */
    private static final float VELOCIDADE_Q = 3f;
    /**
     * Metres in one degree of latitude, used to turn accuracies and speeds in metres into degrees.
     */
    private static final double METROS_POR_GRAU = 111320d;

    public boolean finalizado;
    private final String id_corrida;
    private final String chave;
    private final Context ctx;
    private ArrayList<GPSDataObj> pontos;

    public TrajetoCorrida(String id_corrida, StatusSolicitacaoEnum status, Context ctx) {
        this.id_corrida = id_corrida;
        this.chave = id_corrida + "_" + status.getData();
        this.ctx = ctx;
        SharedPreferences sp = prefs();
        // A missing key reads as "[]", so a new segment starts with an empty list.
        pontos = new Gson().fromJson(sp.getString(chave, "[]"), new TypeToken<ArrayList<GPSDataObj>>() {
        }.getType());
        finalizado = sp.getBoolean(chave + "_fim", false);
    }

    private SharedPreferences prefs() {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getId_corrida() {
        return id_corrida;
    }

    public synchronized void addPosition(GPSDataObj gps) {
        pontos.add(gps);
        // Each new point serialises the full list; apply writes it asynchronously.
        prefs().edit().putString(chave, new Gson().toJson(pontos)).apply();
    }

    /**
     * O trecho deixa de receber pontos.
     */
    public void parar() {
        finalizado = true;
        prefs().edit().putBoolean(chave + "_fim", true).apply();
    }

    public synchronized void clear() {
        pontos.clear();
        finalizado = false;
        // Both keys are removed so that a later instance for the same ride and status starts empty
        // and not stopped.
        prefs().edit().remove(chave).remove(chave + "_fim").apply();
    }

    /**
     * O trecho suavizado por um filtro de Kalman: cada leitura pesa conforme sua precisão contra a
     * incerteza acumulada desde a anterior.
     */
    public synchronized ArrayList<LatLng> obterTrajetoKalman() {
        ArrayList<LatLng> trajeto = new ArrayList<>();
        double lat = 0, lng = 0, variancia = -1;
        long tempo = 0;
        for (GPSDataObj gps : pontos) {
            // Accuracy is floored at 1 m so the variance is never zero and the gain never divides
            // 0 by 0.
            double precisao = Math.max(gps.getAccuracy(), 1f) / METROS_POR_GRAU;
            // A negative variance marks the first point, which is taken as it is.
            if (variancia < 0) {
                lat = gps.getLatitude();
                lng = gps.getLongitude();
                variancia = precisao * precisao;
            } else {
                long dt = gps.getTime() - tempo;
                // Process noise grows with elapsed time: 2 s adds 2·3² = 18 m² to the variance. A
                // zero or negative gap, from a duplicate or out-of-order time, adds none.
                if (dt > 0) {
                    double q = VELOCIDADE_Q / METROS_POR_GRAU;
                    variancia += dt * q * q / 1000d;
                }
                // Example in metres: a prior of 100 m² plus 18 m² gives 118 m². Against a 10 m
                // reading (100 m²) the gain is 118/218 ≈ 0.54, and the new variance is about 54
                // m².
                double ganho = variancia / (variancia + precisao * precisao);
                lat += ganho * (gps.getLatitude() - lat);
                lng += ganho * (gps.getLongitude() - lng);
                variancia = (1 - ganho) * variancia;
            }
            tempo = gps.getTime();
            // One smoothed point per stored point, in the same order.
            trajeto.add(new LatLng(lat, lng));
        }
        return trajeto;
    }

    /**
     * A última posição suavizada; null sem pontos.
     */
    public synchronized GPSDataObj getLastKalmanPosition() {
        // The whole filter is rerun over all points on every call.
        ArrayList<LatLng> trajeto = obterTrajetoKalman();
        if (trajeto.isEmpty()) {
            return null;
        }
        LatLng ultima = trajeto.get(trajeto.size() - 1);
        GPSDataObj ultimoPonto = pontos.get(pontos.size() - 1);
        // The smoothed position is paired with the accuracy and time of the last raw point.
        return new GPSDataObj(ultima.latitude, ultima.longitude, ultimoPonto.getAccuracy(), ultimoPonto.getTime());
    }

    /**
     * O trecho suavizado no formato de polyline codificada dos serviços de mapa (precisão 1e-5).
     */
    public String getEncodedPolyline() {
        StringBuilder codigo = new StringBuilder();
        // Each point is encoded as a delta from the one before it; the first point is measured
        // from 0,0.
        long latAnterior = 0, lngAnterior = 0;
        for (LatLng ponto : obterTrajetoKalman()) {
            long lat = Math.round(ponto.latitude * 1e5);
            long lng = Math.round(ponto.longitude * 1e5);
            codificar(lat - latAnterior, codigo);
            codificar(lng - lngAnterior, codigo);
            latAnterior = lat;
            lngAnterior = lng;
        }
        return codigo.toString();
    }

    private static void codificar(long valor, StringBuilder codigo) {
        // Zigzag step: the value is shifted left and negatives are inverted, so 1 becomes 2 and -1
        // becomes 1.
        valor = valor < 0 ? ~(valor << 1) : valor << 1;
        while (valor >= 0x20) {
            // Five bits per character, with 0x20 marking that more follow, plus 63 to land in
            // printable ASCII. A delta of 17 becomes 34, which is encoded as "a@".
            codigo.append((char) ((0x20 | (valor & 0x1f)) + 63));
            valor >>= 5;
        }
        codigo.append((char) (valor + 63));
    }
}
