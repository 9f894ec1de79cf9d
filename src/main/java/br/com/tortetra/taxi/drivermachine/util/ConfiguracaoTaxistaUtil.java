/*
 * Sends the stored FCM token and taxista ID to ConfiguracaoTaxistaService, saves a successful
 * non-null response with ConfiguracaoTaxistaSetupObj.atualizar, and then passes the result on to
 * the optional callback.
 */
package br.com.tortetra.taxi.drivermachine.util;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.tortetra.taxi.drivermachine.servico.ConfiguracaoTaxistaService;
import br.com.tortetra.taxi.drivermachine.servico.core.ICallback;

/**
 * Busca de novo a configuração do taxista no servidor e a guarda.
 */
public class ConfiguracaoTaxistaUtil {

    public static void forceUpdate(Context ctx, ICallback callback) {
        // The application context is captured by the callback in place of the caller's context.
        Context app = ctx.getApplicationContext();
        ConfiguracaoTaxistaService servico = new ConfiguracaoTaxistaService(app, (erro, resposta) -> {
            ConfiguracaoTaxistaService.ConfiguracaoTaxistaObj obj = (ConfiguracaoTaxistaService.ConfiguracaoTaxistaObj) resposta;
            if (obj != null && obj.isSuccess() && obj.getResponse() != null) {
                ConfiguracaoTaxistaSetupObj.atualizar(app, obj.getResponse());
            }
            // The callback runs on failure as well, with the error and the raw response, after any
            // save has been made.
            if (callback != null) {
                callback.callback(erro, resposta);
            }
        });
        servico.setShowProgress(false);
        servico.enviar(new ConfiguracaoTaxistaService.ConfiguracaoTaxistaObj(FcmConfigObj.carregar(app).getToken(), TaxiSetupObj.carregar(app).getTaxistaID()));
    }
}
