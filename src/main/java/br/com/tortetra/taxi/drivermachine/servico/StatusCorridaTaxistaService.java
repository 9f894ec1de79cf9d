/*
 * Polls solicitacao/status for the current and waiting rides;
 * SolicitacaoSetupObj.updateFromStatusCorrida applies the StatusCorridaTaxistaObj this returns.
 */
package br.com.tortetra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.servico.core.ICallback;
import br.com.tortetra.taxi.drivermachine.servico.core.ServicoCore;
import br.com.tortetra.taxi.drivermachine.obj.json.StatusCorridaTaxistaObj;

/**
 * O status das corridas do taxista (a atual e a próxima).
 */
public class StatusCorridaTaxistaService extends ServicoCore<StatusCorridaTaxistaObj> {

    public StatusCorridaTaxistaService(Context context, ICallback callback) {
        super(context, callback, "solicitacao/status", StatusCorridaTaxistaObj.class);
    }
}
