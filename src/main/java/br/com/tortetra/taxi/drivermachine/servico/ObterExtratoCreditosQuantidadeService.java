package br.com.tortetra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.servico.core.ICallback;
import br.com.tortetra.taxi.drivermachine.servico.core.ServicoCore;
import br.com.tortetra.taxi.drivermachine.obj.json.ObterExtratoObj;

/**
 * Uma página do extrato de créditos: qtd lançamentos a partir de posicao_partida.
 */
public class ObterExtratoCreditosQuantidadeService extends ServicoCore<ObterExtratoObj> {

    public ObterExtratoCreditosQuantidadeService(Context context, ICallback callback) {
        super(context, callback, "taxista/extratoPaginado", ObterExtratoObj.class);
    }
}
