/*
 * Sends the driver's status to taxista/status; StatusTaxistaObj is the class ServicoCore uses to
 * read the reply, and callers can also build it as the request body.
 */
package br.com.tortetra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.obj.json.RequisicaoTaxistaJson;
import br.com.tortetra.taxi.drivermachine.servico.core.ICallback;
import br.com.tortetra.taxi.drivermachine.servico.core.ServicoCore;

/**
 * Envia ao servidor o status do taxista (livre, ocupado...).
 */
public class AtualizarStatusTaxistaService extends ServicoCore<AtualizarStatusTaxistaService.StatusTaxistaObj> {

    public AtualizarStatusTaxistaService(Context context, ICallback callback) {
        super(context, callback, "taxista/status", StatusTaxistaObj.class);
    }

    public static class StatusTaxistaObj extends RequisicaoTaxistaJson<Object> {
        /**
         * Gson writes it into the request JSON under the key status, with whatever string the
         * caller passes.
         */
        private String status;

        public StatusTaxistaObj(String user_id, String taxista_id, String status) {
            super(user_id, taxista_id);
            this.status = status;
        }
    }
}
