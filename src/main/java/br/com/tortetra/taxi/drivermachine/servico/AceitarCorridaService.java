/*
 * Posts a ride acceptance to solicitacao/aceitar through ServicoCore and hands the parsed
 * AceitarCorridaObj to the callback on the main thread.
 */
package br.com.tortetra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.servico.core.ICallback;
import br.com.tortetra.taxi.drivermachine.servico.core.ServicoCore;
import br.com.tortetra.taxi.drivermachine.obj.json.AceitarCorridaObj;

/**
 * O aceite de uma corrida pelo taxista.
 */
public class AceitarCorridaService extends ServicoCore<AceitarCorridaObj> {

    public AceitarCorridaService(Context context, ICallback callback) {
        super(context, callback, "solicitacao/aceitar", AceitarCorridaObj.class);
    }
}
