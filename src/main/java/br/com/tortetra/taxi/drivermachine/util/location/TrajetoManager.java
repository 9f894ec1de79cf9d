/*
 * Keeps the GPS trail of the current ride request in two legs, one while it is accepted and one
 * while it is in progress, and serves them as encoded polylines, Kalman positions and stored GPX
 * or log text. The shared instance from getInstance reads the request ID from its setup object on
 * each call. Each leg is bound to one ride ID and is replaced when that ID changes. A preference
 * entry records the last ride a leg was created for, so that an earlier ride's leg can be cleared.
 */
package br.com.tortetra.taxi.drivermachine.util.location;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.tortetra.taxi.drivermachine.gps.GPSDataObj;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.tortetra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.tortetra.taxi.drivermachine.util.CrashUtil;
import br.com.tortetra.taxi.drivermachine.util.Util;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class TrajetoManager {
    public static String TRAJETO_MANAGER_PREF = "TRAJETO_MANAGER";
    private SolicitacaoSetupObj solObj;

    private TrajetoCorrida trajetoAceito;
    private TrajetoCorrida trajetoEmAndamento;

    /**
     * Key holding the ride ID of the last created leg; novoTrajetoCorrida writes it and
     * limparTrajeto removes it.
     */
    public static String TRAJETO_HISTORICO = "TrajetoCorrida_historico";

    private static TrajetoManager instance;
    private Context ctx;

    /**
     * Stores the application context, so no calling component is held; later calls ignore their
     * argument.
     */
    public static synchronized TrajetoManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new TrajetoManager(ctx.getApplicationContext());
        }
        return instance;
    }

    public TrajetoManager(Context ctx) {
        // Loaded once; most methods read the current request ID from it on each call.
        solObj = SolicitacaoSetupObj.carregar(ctx);
        this.ctx = ctx;
    }


    /**
     * Points are dropped while there is no request, or when its status is neither in progress nor
     * accepted.
     */
    public void addPosition(GPSDataObj gps) {

        if (Util.ehVazio(solObj.getSolicitacaoID())) {
            return;
        }

        String solID = solObj.getSolicitacaoID();

        // Each point goes to one leg only, and while in progress a still-open accepted leg is
        // stopped. The GPX call tags points with 2 here and with 1 in the accepted branch.
        if (StatusSolicitacaoEnum.EM_ANDAMENTO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus())) {
            trajetoEmAndamento = getTrajetoEmAndamento();
            if (!trajetoEmAndamento.finalizado) {
                trajetoEmAndamento.addPosition(gps);
                Util.addPosicaoNoArquivoGPX(ctx, solID, 2, gps);
            }
            if (trajetoAceito != null && !trajetoAceito.finalizado) {
                trajetoAceito.parar();
                //Fecha o trajeto de aceito...
            }
        } else if (StatusSolicitacaoEnum.ACEITO.getData().equals(solObj.getSolicitacao().getStatusSolicitacao().getStatus())) {
            trajetoAceito = getTrajetoAceito();
            if (!trajetoAceito.finalizado) {
                trajetoAceito.addPosition(gps);
                Util.addPosicaoNoArquivoGPX(ctx, solID, 1, gps);
            }
        }
    }


    /**
     * Never creates a leg: returns null when there is no request or no in-progress leg for it.
     */
    public ArrayList<LatLng> obterTrajetoKalman() {

        if (Util.ehVazio(solObj.getSolicitacaoID())) {
            return null;
        }

        String solID = solObj.getSolicitacaoID();

        if (trajetoEmAndamento != null && trajetoEmAndamento.getId_corrida().equals(solID)) {
            return trajetoEmAndamento.obterTrajetoKalman();
        } else {
            return null;
        }

    }


    /**
     * Creates the accepted leg lazily and replaces it when the request ID changes, first cleaning
     * up the old ride through limparTrajeto. Returns null only when there is no request.
     */
    public synchronized TrajetoCorrida getTrajetoAceito() {

        if (Util.ehVazio(solObj.getSolicitacaoID())) {
            return null;
        }

        String idCorrida = solObj.getSolicitacaoID();
        if (trajetoAceito == null || !trajetoAceito.getId_corrida().equals(idCorrida)) {
            if (trajetoAceito != null) {
                //TODO ta limpando os trajetos.
                limparTrajeto(trajetoAceito.getId_corrida());
            }
            trajetoAceito = novoTrajetoCorrida(idCorrida, StatusSolicitacaoEnum.ACEITO);
        }
        return trajetoAceito;
    }

    /**
     * Same for the in-progress leg, but an old ride's leg is only cleared: its GPX file is not
     * closed, and the history entry is left for novoTrajetoCorrida to overwrite.
     */
    public synchronized TrajetoCorrida getTrajetoEmAndamento() {

        if (Util.ehVazio(solObj.getSolicitacaoID())) {
            return null;
        }

        String idCorrida = solObj.getSolicitacaoID();
        if (trajetoEmAndamento == null || !trajetoEmAndamento.getId_corrida().equals(idCorrida)) {
            if (trajetoEmAndamento != null) {
                trajetoEmAndamento.clear();
            }
            trajetoEmAndamento = novoTrajetoCorrida(idCorrida, StatusSolicitacaoEnum.EM_ANDAMENTO);
        }


        return trajetoEmAndamento;

    }

    public String getTrajetoCodificado(StatusSolicitacaoEnum status) {
        TrajetoCorrida trajeto;

        // Only ACEITO and EM_ANDAMENTO have a leg; any other status, or no current request (no
        // leg), yields an empty string.
        if (StatusSolicitacaoEnum.ACEITO.getData().equals(status.getData()))
            trajeto = getTrajetoAceito();
        else if (StatusSolicitacaoEnum.EM_ANDAMENTO.getData().equals(status.getData()))
            trajeto = getTrajetoEmAndamento();
        else
            return "";

        if (trajeto == null)
            return "";

        return trajeto.getEncodedPolyline();
    }


    /**
     * Starts the GPX file under the current request ID, not under id_corrida. Example: history
     * holds "A" and "B" is requested, so ride "A"'s stored leg of the same status is cleared and
     * "B" is recorded. An empty history or a repeat request for "B" clears nothing.
     */
    public TrajetoCorrida novoTrajetoCorrida(String id_corrida, StatusSolicitacaoEnum status) {
        CrashUtil.log("novoTrajetoCorrida(" + id_corrida + ", " + status.getData() + ")");


        //inicia o arquivo de trajeto
        Util.iniciarArquivoGPX(ctx, solObj.getSolicitacaoID());

        SharedPreferences sp = ctx.getSharedPreferences(TrajetoManager.TRAJETO_MANAGER_PREF, Context.MODE_PRIVATE);
        String id_corrida_historico = sp.getString(TRAJETO_HISTORICO, "");
        SharedPreferences.Editor editor = sp.edit();
        if (!Util.ehVazio(id_corrida_historico) && !id_corrida_historico.equals(id_corrida)) {
            //TODO ta limpando os trajetos.
            TrajetoCorrida trajetoAntigoStatus = new TrajetoCorrida(id_corrida_historico, status, ctx);
            trajetoAntigoStatus.clear();
        }
        editor.putString(TRAJETO_HISTORICO, id_corrida);
        editor.commit();

        return new TrajetoCorrida(id_corrida, status, ctx);
    }

    /**
     * Clears and drops the legs bound to the given ride, closes its GPX file and removes the
     * history entry whatever ride it names. Does nothing while there is no current request.
     */
    public void limparTrajeto(String solicitacaoID) {

        CrashUtil.log("Limpando trajeto da OS " + solicitacaoID);

        if (Util.ehVazio(solObj.getSolicitacaoID())) {
            return;
        }

        if (trajetoEmAndamento != null && trajetoEmAndamento.getId_corrida().equals(solicitacaoID)) {
            trajetoEmAndamento.clear();
            trajetoEmAndamento = null;
        }

        if (trajetoAceito != null && trajetoAceito.getId_corrida().equals(solicitacaoID)) {
            trajetoAceito.clear();
            trajetoAceito = null;
        }

        //encerra o arquivo de trajeto
        Util.encerrarArquivoGPX(ctx, solicitacaoID);

        //Limpa o historico do SharedPrefs
        SharedPreferences sp = ctx.getSharedPreferences(TrajetoManager.TRAJETO_MANAGER_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(TRAJETO_HISTORICO);
        editor.commit();
    }


    /**
     * The ride's GPX document, closed after the points written so far; empty when there is none.
     */
    public String getCorridaGPX(String solID) {
        String fileName = TrajetoCorrida.TXM_FILE_LOG_PREFIX + solID + ".txt";
        String gpx = Util.readFromFile(fileName, ctx);
        return gpx.isEmpty() ? gpx : gpx + Util.FIM_GPX;
    }

    public String getLogCorrida(String solID) {
        // Debug log, named like the GPX file but with the debug prefix.
        String fileName = TrajetoCorrida.TXM_FILE_LOG_DEBUG_PREFIX + solID + ".txt";
        return Util.readFromFile(fileName, ctx);
    }

    /**
     * Like obterTrajetoKalman: gives the in-progress leg's last Kalman position, or null, without
     * creating a leg.
     */
    public GPSDataObj getCurrentKalmanLocation() {

        String id_corrida = solObj.getSolicitacaoID();

        if (trajetoEmAndamento != null && !Util.ehVazio(id_corrida)) {
            if (trajetoEmAndamento.getId_corrida().equals(id_corrida)) {
                return trajetoEmAndamento.getLastKalmanPosition();
            }
        }
        return null;
    }

}
