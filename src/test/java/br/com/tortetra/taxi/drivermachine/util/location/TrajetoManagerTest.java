/*
 * Ride route tracking. TrajetoManager is a singleton that files each GPS point under the current
 * ride's stage: accepted or in progress, as set through SolicitacaoSetupObj. Each TrajetoCorrida
 * smooths its points with a Kalman filter, stores them so a new manager reloads them, and exports
 * GPX, a text log and an encoded polyline. Finishing a ride with limparTrajeto, or starting a
 * different ride, deletes the stored route.
 */
package br.com.tortetra.taxi.drivermachine.util.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.gps.GPSDataObj;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.tortetra.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.tortetra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TrajetoManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void corrida(String id, String status) {
        // Sets the current ride's ID and status code. In these tests "A" puts points in the
        // accepted stage and "E" in the in-progress stage.
        SolicitacaoSetupObj.carregar(app).updateFromDetalhesCorrida(app, new Gson().fromJson(
                "{\"id\":\"" + id + "\",\"statusSolicitacao\":{\"status\":\"" + status + "\"}}", DetalhesCorridaJson.class));
    }

    private static TrajetoManager novoManager(Context app) throws Exception {
        // Nulling the private static instance by reflection makes getInstance build a fresh
        // manager, just as a new process would.
        Field f = TrajetoManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return TrajetoManager.getInstance(app);
    }

    @Test
    public void trechosDaCorridaArquivoGpxECaminhoSuavizado() throws Exception {
        TrajetoManager manager = novoManager(app);
        // With no ride set, the encoded route is an empty string.
        assertEquals("", manager.getTrajetoCodificado(StatusSolicitacaoEnum.ACEITO));
        corrida("500", "A");
        manager.addPosition(new GPSDataObj(-23.50, -46.60, 5f, 1000L));
        manager.addPosition(new GPSDataObj(-23.51, -46.61, 5f, 61000L));
        corrida("500", "E");
        manager.addPosition(new GPSDataObj(-23.52, -46.62, 5f, 121000L));
        manager.addPosition(new GPSDataObj(-23.53, -46.63, 5f, 181000L));

        // Moving to status "E" closes the accepted stage with its 2 points. Later points start the
        // in-progress stage, whose first smoothed point equals the raw -23.52.
        assertTrue(manager.getTrajetoAceito().finalizado);
        assertEquals(2, manager.getTrajetoAceito().obterTrajetoKalman().size());
        ArrayList<LatLng> andamento = manager.obterTrajetoKalman();
        assertEquals(2, andamento.size());
        assertEquals(-23.52, andamento.get(0).latitude, 1e-9);
        String gpx = manager.getCorridaGPX("500");
        assertTrue(gpx.startsWith("<?xml"));
        // Splitting on the attribute yields one more part than there are matches, so each stage
        // appears in the GPX twice, once per point.
        assertEquals(2, gpx.split("trecho=\"1\"").length - 1);
        assertEquals(2, gpx.split("trecho=\"2\"").length - 1);
        assertTrue(manager.getLogCorrida("500").contains("trecho 2: -23.530000,-46.630000"));
        assertEquals(manager.getTrajetoEmAndamento().getEncodedPolyline(), manager.getTrajetoCodificado(StatusSolicitacaoEnum.EM_ANDAMENTO));
        GPSDataObj atual = manager.getCurrentKalmanLocation();
        // The current location is the last smoothed point of the stage in progress.
        assertEquals(andamento.get(1).latitude, atual.getLatitude(), 1e-12);

        // um trecho refeito (processo novo) mantém seus pontos
        assertEquals(2, novoManager(app).getTrajetoEmAndamento().obterTrajetoKalman().size());

        // corrida finalizada: trecho e arquivos limpos
        manager = novoManager(app);
        manager.getTrajetoEmAndamento();
        // After clearing, the GPX and the log are empty. A TrajetoCorrida built for the same ride
        // reloads no points, and there is no current location.
        manager.limparTrajeto("500");
        assertEquals("", manager.getCorridaGPX("500"));
        assertEquals("", manager.getLogCorrida("500"));
        assertTrue(new TrajetoCorrida("500", StatusSolicitacaoEnum.EM_ANDAMENTO, app).obterTrajetoKalman().isEmpty());
        assertNull(manager.getCurrentKalmanLocation());
    }

    @Test
    public void corridaNovaLimpaOTrajetoDaAnterior() throws Exception {
        TrajetoManager manager = novoManager(app);
        corrida("600", "A");
        manager.addPosition(new GPSDataObj(-23.5, -46.6, 5f, 1000L));
        // A different ride ID erases the earlier ride's stored route as soon as the next point
        // arrives. Only the new ride's single point remains.
        corrida("601", "A");
        manager.addPosition(new GPSDataObj(-22.9, -43.2, 5f, 2000L));
        assertEquals("", manager.getCorridaGPX("600"));
        assertTrue(new TrajetoCorrida("600", StatusSolicitacaoEnum.ACEITO, app).obterTrajetoKalman().isEmpty());
        assertEquals(1, manager.getTrajetoAceito().obterTrajetoKalman().size());
        assertFalse(manager.getCorridaGPX("601").isEmpty());
    }

    @Test
    public void kalmanPesaAPrecisaoEOTempo() {
        TrajetoCorrida trajeto = new TrajetoCorrida("700", StatusSolicitacaoEnum.EM_ANDAMENTO, app);
        // Two points with equal accuracy and no elapsed time land on the midpoint. In a standard
        // Kalman update, a variance of 100 against a reading variance of 100 gives a gain of 0.5,
        // and 0 + 0.5 × 0.001 = 0.0005.
        trajeto.addPosition(new GPSDataObj(0, 0, 10f, 0L));
        trajeto.addPosition(new GPSDataObj(0.001, 0, 10f, 0L));
        assertEquals(0.0005, trajeto.obterTrajetoKalman().get(1).latitude, 1e-9);

        TrajetoCorrida preciso = new TrajetoCorrida("701", StatusSolicitacaoEnum.EM_ANDAMENTO, app);
        // A poor first fix (variance 10000) against a precise reading (variance 1) gives a gain of
        // about 0.9999. The estimate therefore lands at about 0.0009999, past 0.00099.
        preciso.addPosition(new GPSDataObj(0, 0, 100f, 0L));
        preciso.addPosition(new GPSDataObj(0.001, 0, 1f, 0L));
        assertTrue(preciso.obterTrajetoKalman().get(1).latitude > 0.00099);
    }

    @Test
    public void polylineCodificadaNoFormatoDosMapas() {
        TrajetoCorrida trajeto = new TrajetoCorrida("800", StatusSolicitacaoEnum.EM_ANDAMENTO, app);
        // Accuracy 1 and gaps of 10^12 ms let the filter follow the raw points almost exactly, so
        // the encoding reflects the inputs themselves.
        trajeto.addPosition(new GPSDataObj(38.5, -120.2, 1f, 0L));
        trajeto.addPosition(new GPSDataObj(40.7, -120.95, 1f, 1_000_000_000_000L));
        trajeto.addPosition(new GPSDataObj(43.252, -126.453, 1f, 2_000_000_000_000L));
        assertEquals("_p~iF~ps|U_ulLnnqC_mqNvxq`@", trajeto.getEncodedPolyline());
    }
}
