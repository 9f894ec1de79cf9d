/*
 * Uploads a ride's GPX track and log text to solicitacao/log. Callers fill a LogCorridaObj through
 * its setters and pass it to enviar, which serializes the fields under their Java names.
 */
package br.com.tortetra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.obj.json.RequisicaoTaxistaJson;
import br.com.tortetra.taxi.drivermachine.servico.core.ICallback;
import br.com.tortetra.taxi.drivermachine.servico.core.ServicoCore;

/**
 * Envia o trajeto (GPX) e o log de uma corrida pedidos pela central.
 */
public class LogCorridaService extends ServicoCore<LogCorridaService.LogCorridaObj> {

    public LogCorridaService(Context context, ICallback callback) {
        super(context, callback, "solicitacao/log", LogCorridaObj.class);
    }

    /**
     * No constructor is declared, so unlike the other requests it passes no user or driver ids to
     * the parent; those stay as the parent's no-argument constructor leaves them.
     */
    public static class LogCorridaObj extends RequisicaoTaxistaJson<Object> {
        private String solicitacao_id;
        private String trajeto_gpx;
        private String logCorrida;

        public void setSolicitacao_id(String solicitacao_id) {
            this.solicitacao_id = solicitacao_id;
        }

        public void setTrajeto_gpx(String trajeto_gpx) {
            this.trajeto_gpx = trajeto_gpx;
        }

        public void setLogCorrida(String logCorrida) {
            this.logCorrida = logCorrida;
        }
    }
}
