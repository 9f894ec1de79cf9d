/*
 * Chat screen for the Conversa passed as a serializable extra; without one it closes at once.
 * onCreate asks ListaMensagensService for the conversation's messages, sending the conversation,
 * driver and ride IDs, and the callback appends each returned message as a TextView. Later chat
 * pushes for the same conversation are appended on the UI thread, while those for another
 * conversation go to MessageController as an ordinary notification.
 */
package br.com.tortetra.taxi.drivermachine.taxista.msgs;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.tortetra.taxi.drivermachine.BaseFragmentActivity;
import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.obj.GCM.GCMConstants;
import br.com.tortetra.taxi.drivermachine.obj.GCM.IChatReceiver;
import br.com.tortetra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.tortetra.taxi.drivermachine.obj.GCM.PushPayloadObj;
import br.com.tortetra.taxi.drivermachine.obj.json.Conversa;
import br.com.tortetra.taxi.drivermachine.obj.json.ListaMensagensObj;
import br.com.tortetra.taxi.drivermachine.obj.json.MensagemJson;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.tortetra.taxi.drivermachine.servico.mensageria.ListaMensagensService;

/**
 * A conversa de chat do extra EXTRA_CONVERSA: suas mensagens vindas do servidor, e as que chegam
 * por push.
 */
public class MensagensActivity extends BaseFragmentActivity implements IChatReceiver {
    /**
     * Key under which the caller puts the serialized Conversa.
     */
    public static final String EXTRA_CONVERSA = "br.com.tortetra.drivermachine";

    private Conversa conversa;
    /**
     * Container that receives one TextView per message, in arrival order.
     */
    private LinearLayout layMensagens;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mensagens);
        inicializarCabecalho(R.string.mensagens);
        layMensagens = findViewById(R.id.layMensagens);
        conversa = (Conversa) getIntent().getSerializableExtra(EXTRA_CONVERSA);
        // The request needs the conversation's IDs, so the screen cannot work without it.
        if (conversa == null) {
            finish();
            return;
        }
        // The callback ignores the error argument and adds nothing unless the response reports
        // success and carries a list.
        ListaMensagensService servico = new ListaMensagensService(this, (erro, resposta) -> {
            ListaMensagensObj lista = (ListaMensagensObj) resposta;
            if (lista != null && lista.isSuccess() && lista.getResponse() != null) {
                for (MensagemJson msg : lista.getResponse()) {
                    adicionar(msg);
                }
            }
        });
        ListaMensagensObj requisicao = new ListaMensagensObj();
        requisicao.setConversa_id(conversa.getConversaId());
        requisicao.setTaxista_id(TaxiSetupObj.carregar(this).getTaxistaID());
        requisicao.setSolicitacaoId(conversa.getSolicitacaoId());
        // The last-known marker is sent as "0" because the screen starts with no messages.
        requisicao.setUltima("0");
        servico.enviar(requisicao);
    }

    private void adicionar(MensagemJson msg) {
        TextView txt = new TextView(this);
        // Own messages are labelled with the eu string; the others use the author field au, and tx
        // is the text.
        txt.setText(getString(R.string.mensagem_chat, msg.eu ? getString(R.string.eu) : msg.au, msg.tx));
        layMensagens.addView(txt);
    }

    /**
     * Uma mensagem por push desta conversa entra na lista; a de outra conversa vira a notificação
     * de chat, como sem a tela aberta.
     */
    @Override
    public boolean notificationCallback(Object obj) {
        // Anything other than a chat push is left for other receivers.
        if (!(obj instanceof PushPayloadObj) || !GCMConstants.PUSH_MENSAGEM_CHAT.equals(((PushPayloadObj) obj).getTipo())) {
            return false;
        }
        PushPayloadObj p = (PushPayloadObj) obj;
        // A null conversation or ID counts as a different conversation, so the push still becomes
        // a notification instead of being dropped.
        if (conversa == null || conversa.getConversaId() == null || !conversa.getConversaId().equals(p.getConversaId())) {
            MessageController.getInstance(this).notificationMessageFromGCMArrived(this, p, false);
            return true;
        }
        // A push without a message object gets an empty MensagemJson, and a missing text then
        // falls back to the push's message, so both push shapes can be shown.
        MensagemJson msg = p.getMensagemWAJson() != null ? p.getMensagemWAJson() : new MensagemJson();
        if (msg.tx == null) msg.tx = p.getMessage();
        // The message is built before posting, so the lambda captures a fixed value and the view
        // is added on the UI thread.
        runOnUiThread(() -> adicionar(msg));
        return true;
    }
}
