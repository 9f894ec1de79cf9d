/*
 * Tells the server a ride was shown to the driver, posting to solicitacao/avistar. avistarCorrida
 * builds the request from the stored FCM token and driver id and sends it with no callback, no
 * progress dialog and no error dialog.
 */
package br.com.tortetra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.obj.json.RequisicaoTaxistaJson;
import br.com.tortetra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.tortetra.taxi.drivermachine.servico.core.ICallback;
import br.com.tortetra.taxi.drivermachine.servico.core.ServicoCore;

/**
 * Avisa o servidor que a corrida foi exibida ao taxista.
 */
public class AvistarCorridaService extends ServicoCore<AvistarCorridaService.AvistarCorridaObj> {

    public AvistarCorridaService(Context context, ICallback callback) {
        super(context, callback, "solicitacao/avistar", AvistarCorridaObj.class);
    }

    public static void avistarCorrida(Context ctx, String solicitacaoId) {
        // The callback is null, so the result is dropped, and with both dialogs off the driver
        // sees nothing whether the call succeeds or fails.
        AvistarCorridaService servico = new AvistarCorridaService(ctx, null);
        servico.setShowProgress(false);
        servico.setShowErrorMessage(false);
        // The FCM token goes in as user_id; both values are read from the persisted shared objects
        // at call time.
        servico.enviar(new AvistarCorridaObj(FcmConfigObj.carregar(ctx).getToken(), TaxiSetupObj.carregar(ctx).getTaxistaID(), solicitacaoId));
    }

    public static class AvistarCorridaObj extends RequisicaoTaxistaJson<Object> {
        private String solicitacao_id;

        public AvistarCorridaObj(String user_id, String taxista_id, String solicitacao_id) {
            super(user_id, taxista_id);
            this.solicitacao_id = solicitacao_id;
        }
    }
}
