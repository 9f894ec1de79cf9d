package br.com.tortetra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.servico.core.ICallback;
import br.com.tortetra.taxi.drivermachine.servico.core.ServicoCore;
import br.com.tortetra.taxi.drivermachine.obj.json.TaxiPosicaoObj;

/**
 * A posição do taxista: fila do ponto de apoio e saldo.
 */
public class TaxiPosicaoService extends ServicoCore<TaxiPosicaoObj> {

    public TaxiPosicaoService(Context context, ICallback callback) {
        super(context, callback, "taxista/posicao", TaxiPosicaoObj.class);
    }
}
