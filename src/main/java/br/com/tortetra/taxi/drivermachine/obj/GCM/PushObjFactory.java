/*
 * Turns the flat string map of a received push into a PushPayloadObj. Each known key is copied
 * into its field, and three are converted on the way: pa_saida to a boolean, mensagem from JSON to
 * a MensagemJson, and valor to a Float. Keys missing from the map leave their String fields null.
 */
package br.com.tortetra.taxi.drivermachine.obj.GCM;

import br.com.tortetra.taxi.drivermachine.obj.json.MensagemJson;
import br.com.tortetra.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Monta o PushPayloadObj a partir dos dados do push.
 */
public class PushObjFactory {

    public static PushPayloadObj criar(Map<String, String> dados) {
        PushPayloadObj p = new PushPayloadObj();
        p.setTipo(dados.get(GCMConstants.PUSH_TIPO));
        p.setMessage(dados.get("message"));
        p.setConversaId(dados.get("conversa_id"));
        p.setSolicitacaoId(dados.get("solicitacao_id"));
        p.setStatus(dados.get("status"));
        p.setTipoEvento(dados.get("tipo_evento"));
        p.setPontoApoio(dados.get("ponto_apoio"));
        p.setPosicaoFila(dados.get("posicao_fila"));
        // Only "1" or "true", in any case, count as a departure. "TRUE" gives true, while "0",
        // "yes" or a missing key give false.
        p.setPASaida("1".equals(dados.get("pa_saida")) || "true".equalsIgnoreCase(dados.get("pa_saida")));
        String mensagem = dados.get("mensagem");
        // An empty mensagem yields a fresh MensagemJson, with null text and eu false, instead of
        // being parsed. Malformed JSON makes Gson throw out of criar.
        p.setMensagemWAJson(Util.ehVazio(mensagem) ? new MensagemJson() : new Gson().fromJson(mensagem, MensagemJson.class));
        String valor = dados.get("valor");
        // "12.5" becomes 12.5f, and a non-numeric value throws NumberFormatException out of criar.
        p.setValor(Util.ehVazio(valor) ? null : Float.valueOf(valor));
        return p;
    }

    /**
     * The constant is the receiver of equals, so a payload whose tipo is null gives false.
     */
    public static boolean isPontoApoioPush(PushPayloadObj p) {
        return GCMConstants.PUSH_PONTO_APOIO.equals(p.getTipo());
    }
}
