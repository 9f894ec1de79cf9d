/*
 * Requests the rides open to the driver from solicitacao/disponiveis and offers a static slot
 * where the last result can be kept.
 */
package br.com.tortetra.taxi.drivermachine.servico;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.obj.json.CorridasDisponiveisObj;
import br.com.tortetra.taxi.drivermachine.servico.core.ICallback;
import br.com.tortetra.taxi.drivermachine.servico.core.ServicoCore;

/**
 * As corridas disponíveis para o taxista; a última resposta fica guardada para quem a exibe.
 */
public class CorridasDisponiveisService extends ServicoCore<CorridasDisponiveisObj> {
    /**
     * Static and not persisted: shared by all instances, lost when the process ends, and set only
     * when a caller uses setCorridasDisponiveis, never by enviar.
     */
    private static CorridasDisponiveisObj corridasDisponiveis;

    public CorridasDisponiveisService(Context context, ICallback callback) {
        super(context, callback, "solicitacao/disponiveis", CorridasDisponiveisObj.class);
    }

    public static void setCorridasDisponiveis(CorridasDisponiveisObj corridas) {
        corridasDisponiveis = corridas;
    }

    public static CorridasDisponiveisObj getCorridasDisponiveis() {
        return corridasDisponiveis;
    }
}
