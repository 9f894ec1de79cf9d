/*
 * Answers a ping from the dispatch center by posting the id of the push that arrived to
 * taxista/ping.
 */
package br.com.tortetra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.obj.json.RetornoJson;
import br.com.tortetra.taxi.drivermachine.servico.core.ICallback;
import br.com.tortetra.taxi.drivermachine.servico.core.ServicoCore;

/**
 * Responde ao ping da central: o push chegou a este aparelho.
 */
public class NotificarRecebimentoPushService extends ServicoCore<NotificarRecebimentoPushService.RetornarPingObj> {

    public NotificarRecebimentoPushService(Context context, ICallback callback) {
        super(context, callback, "taxista/ping", RetornarPingObj.class);
    }

    /**
     * Extends RetornoJson directly rather than RequisicaoTaxistaJson, so the body carries pushId
     * and RetornoJson's own fields, without driver ids.
     */
    public static class RetornarPingObj extends RetornoJson<Object> {
        private String pushId;

        public void setPushId(String pushId) {
            this.pushId = pushId;
        }
    }
}
