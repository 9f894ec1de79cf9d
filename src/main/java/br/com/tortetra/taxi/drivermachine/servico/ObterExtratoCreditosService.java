/*
 * Posts to taxista/extrato and parses the reply as an ObterExtratoObj for the callback; the paged
 * statement reads the same type from another endpoint.
 */
package br.com.tortetra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.servico.core.ICallback;
import br.com.tortetra.taxi.drivermachine.servico.core.ServicoCore;
import br.com.tortetra.taxi.drivermachine.obj.json.ObterExtratoObj;

/**
 * O extrato de créditos do taxista no período.
 */
public class ObterExtratoCreditosService extends ServicoCore<ObterExtratoObj> {

    public ObterExtratoCreditosService(Context context, ICallback callback) {
        super(context, callback, "taxista/extrato", ObterExtratoObj.class);
    }
}
