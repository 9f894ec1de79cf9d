/*
 * Requests the driver's configuration from taxista/configuracao, reading the reply as a
 * ConfiguracaoTaxistaObj whose payload type is ConfiguracaoTaxistaSetupObj.
 */
package br.com.tortetra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.obj.json.RequisicaoTaxistaJson;
import br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.tortetra.taxi.drivermachine.servico.core.ICallback;
import br.com.tortetra.taxi.drivermachine.servico.core.ServicoCore;

/**
 * A configuração do taxista.
 */
public class ConfiguracaoTaxistaService extends ServicoCore<ConfiguracaoTaxistaService.ConfiguracaoTaxistaObj> {

    public ConfiguracaoTaxistaService(Context context, ICallback callback) {
        super(context, callback, "taxista/configuracao", ConfiguracaoTaxistaObj.class);
    }

    /**
     * The same class can serve as the request, carrying user and driver ids, and as the parsed
     * reply, with its generic parameter typing the configuration it holds.
     */
    public static class ConfiguracaoTaxistaObj extends RequisicaoTaxistaJson<ConfiguracaoTaxistaSetupObj> {
        public ConfiguracaoTaxistaObj(String user_id, String taxista_id) {
            super(user_id, taxista_id);
        }
    }
}
