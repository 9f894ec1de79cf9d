/*
 * Requests one ride's details from solicitacao/detalhes, with the progress dialog chosen when the
 * service is built.
 */
package br.com.tortetra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.obj.json.DetalhesCorridaTaxistaObj;
import br.com.tortetra.taxi.drivermachine.servico.core.ICallback;
import br.com.tortetra.taxi.drivermachine.servico.core.ServicoCore;

/**
 * Os dados de uma corrida do taxista.
 */
public class DetalhesCorridaTaxistaService extends ServicoCore<DetalhesCorridaTaxistaObj> {

    public DetalhesCorridaTaxistaService(Context context, boolean showProgress, ICallback callback) {
        super(context, callback, "solicitacao/detalhes", DetalhesCorridaTaxistaObj.class);
        // Replaces ServicoCore's default of true; the dialog still appears only when the context
        // is an Activity.
        setShowProgress(showProgress);
    }
}
