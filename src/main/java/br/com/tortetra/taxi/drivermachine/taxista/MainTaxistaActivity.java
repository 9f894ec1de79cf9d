/*
 * Main screen: header without back or continue buttons, driver status, credit balance, current
 * support point, and the message text from EXTRA_MENSAGEM. onCreate also shows and removes a
 * pending notice kept in shared preferences, closes out a cancelled ride when reopened through
 * recontextualizacao, and then either asks for fine location and starts MessageController's
 * services or calls sairApp and finishes for a logged-out driver. Other status screens call the
 * static abrirSeCorridaCancelada, which sets recontextualizacao and restarts this activity on a
 * cleared task so that the next onCreate resets stored taxi and ride state. The displayed values
 * are reread from stored setup objects on every resume and on credit or position pushes.
 */
package br.com.tortetra.taxi.drivermachine.taxista;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.tortetra.taxi.drivermachine.BaseFragmentActivity;
import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.obj.GCM.IPontoApoioReceiver;
import br.com.tortetra.taxi.drivermachine.obj.GCM.IStatusChangeReceiver;
import br.com.tortetra.taxi.drivermachine.obj.GCM.MessageController;
import br.com.tortetra.taxi.drivermachine.obj.GCM.PushPayloadObj;
import br.com.tortetra.taxi.drivermachine.obj.json.StatusCorridaTaxistaObj;
import br.com.tortetra.taxi.drivermachine.obj.json.TaxiPosicaoObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.UltimaPosicaoSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.tortetra.taxi.drivermachine.util.Util;
import br.com.tortetra.taxi.drivermachine.util.location.TrajetoManager;

/**
 * A tela principal: status do taxista, barra de créditos, ponto de apoio e a mensagem com que foi
 * aberta (ou o aviso guardado para depois). Como tela de início, põe em marcha os serviços do
 * taxista logado e manda o deslogado ao login.
 */
public class MainTaxistaActivity extends BaseFragmentActivity implements IStatusChangeReceiver, IPontoApoioReceiver {
    /**
     * Extra carrying the text shown in txtMensagem.
     */
    public static final String EXTRA_MENSAGEM = "br.com.tortetra.drivermachine.message_chat_push";
    /**
     * Key for the redirect flag inside the SHARED_PREFS file.
     */
    private static final String PREF_REDIRECT_AUTORIZACAO = "REDIRECT_AUTORIZACAO";
    /**
     * Request code that onRequestPermissionsResult uses to recognise this location request.
     */
    private static final int PEDIDO_LOCALIZACAO = 1;

    /**
     * Aberta de novo pelo controle de mensagens (após um cancelamento, por exemplo).
     */
    public static boolean recontextualizacao = false;

    private TextView txtStatus;
    private TextView txtSaldo;
    private TextView txtPontoApoio;

    /**
     * Writes into the same SHARED_PREFS file onCreate reads for the pending notice; commit writes
     * synchronously, so the value is stored before this returns.
     */
    public static void setRedirectAutorizacao(Context ctx, boolean redirecionar) {
        ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).edit()
                .putBoolean(PREF_REDIRECT_AUTORIZACAO, redirecionar).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_taxista);
        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.app_name);
        // This is the top screen, so back and continue are hidden.
        findViewById(R.id.btnBackHeader).setVisibility(View.GONE);
        findViewById(R.id.btnContinueHeader).setVisibility(View.GONE);
        txtStatus = findViewById(R.id.txtStatus);
        txtSaldo = findViewById(R.id.txtSaldo);
        txtPontoApoio = findViewById(R.id.txtPontoApoio);

        // A missing extra shows an empty line instead of null.
        String mensagem = getIntent().getStringExtra(EXTRA_MENSAGEM);
        ((TextView) findViewById(R.id.txtMensagem)).setText(mensagem == null ? "" : mensagem);

        SharedPreferences shared = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        // Notice stored under PUSH_MESSAGE_KEY to be shown on the next start of this screen.
        String aviso = shared.getString("PUSH_MESSAGE_KEY", null);
        if (!Util.ehVazio(aviso)) {
            // Removed before being shown, so the notice appears once even if the activity is
            // created again.
            shared.edit().remove("PUSH_MESSAGE_KEY").commit();
            Util.showMessageAviso(this, aviso);
        }

        if (recontextualizacao) {
            // The static flag is reset first so that a later ordinary launch does not clear ride
            // state again.
            recontextualizacao = false;
            encerrarCorridaCancelada();
        }
        if (TaxiSetupObj.carregar(this).getLogado()) {
            // Services start whether or not permission is already granted;
            // onRequestPermissionsResult starts them again once the user allows it.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PEDIDO_LOCALIZACAO);
            }
            MessageController.getInstance(this).iniciarServicos();
        } else {
            MessageController.getInstance(this).sairApp();
            // finish() drops this screen from the back stack, so Back cannot return to it after
            // logout.
            finish();
        }
    }

    /**
     * Com a localização permitida, o serviço de polling é iniciado de novo para pedir as posições.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, hence the length check before
        // reading the single permission asked for.
        if (requestCode == PEDIDO_LOCALIZACAO && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MessageController.getInstance(this).iniciarServicos();
        }
    }

    /**
     * A corrida atual cancelada: taxista livre (gravado), trajeto e corrida esquecidos.
     */
    private void encerrarCorridaCancelada() {
        // Acts only when the stored ride status really is CANCELADO; otherwise a reopened screen
        // leaves driver and ride state untouched.
        if (!isCorridaCancelada(this)) {
            return;
        }
        TaxiSetupObj taxi = TaxiSetupObj.carregar(this);
        taxi.setStatus(StatusTaxiEnum.LIVRE);
        // The free status is saved, not just set, so other screens reading TaxiSetupObj see it.
        taxi.salvar(this);
        SolicitacaoSetupObj sol = SolicitacaoSetupObj.carregar(this);
        // The trip is cleared by ride ID, taken from the object before limparSolicitacao is called
        // on it.
        TrajetoManager.getInstance(this).limparTrajeto(sol.getSolicitacaoID());
        sol.limparSolicitacao(this);
    }

    private static boolean isCorridaCancelada(Context ctx) {
        // Reloads the stored ride on each call, so it sees a cancellation saved before the polling
        // response reached the screen.
        return StatusSolicitacaoEnum.CANCELADO.getData().equals(SolicitacaoSetupObj.carregar(ctx).getSolicitacao().getStatusSolicitacao().getStatus());
    }

    /**
     * Para as telas de status: dada a resposta do polling que cancelou a corrida atual (já
     * guardada pelo MessageController), abre a tela principal como o MessageController faz em
     * segundo plano.
     */
    public static boolean abrirSeCorridaCancelada(Context ctx, Object obj) {
        // Both conditions must hold: only a polling status object triggers the check, and only a
        // stored CANCELADO status opens the screen; anything else returns false so the caller goes
        // on with its own handling.
        if (!(obj instanceof StatusCorridaTaxistaObj) || !isCorridaCancelada(ctx)) {
            return false;
        }
        // Set before startActivity so the new instance's onCreate closes out the ride.
        recontextualizacao = true;
        // NEW_TASK lets a context that is not an activity start it, and CLEAR_TASK with NEW_TASK
        // wipes the current task so the calling status screen is not left behind.
        ctx.startActivity(new Intent(ctx.getApplicationContext(), MainTaxistaActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        atualizarTela();
    }

    private void atualizarTela() {
        TaxiSetupObj taxi = TaxiSetupObj.carregar(this);
        // The label comes from the stored status's data value; an unknown value depends on
        // StatusTaxiEnum.getText.
        txtStatus.setText(StatusTaxiEnum.getText(taxi.getStatus().getData(), this));
        txtSaldo.setText(getString(R.string.saldo_creditos, Util.formatarMoeda(taxi.getSaldoCreditos(),
                ConfiguracaoTaxistaSetupObj.carregar(this).getSiglaMoeda())));
        // Support point saved with the last position; it may be empty.
        String ponto = UltimaPosicaoSetupObj.carregar(this).getPontoApoio();
        // An empty support point clears the label instead of showing the template with a blank
        // name.
        txtPontoApoio.setText(Util.ehVazio(ponto) ? "" : getString(R.string.ponto_apoio_atual, ponto));
    }

    /**
     * Créditos, posição e ponto de apoio atualizam a tela; a corrida cancelada a reabre.
     */
    @Override
    public boolean notificationCallback(Object obj) {
        // Cancellation is checked first so the reopen wins over a plain refresh.
        if (abrirSeCorridaCancelada(this, obj)) {
            return true;
        }
        // Any push payload or position refreshes the whole screen, since status, balance and
        // support point are all reread from storage.
        if (obj instanceof PushPayloadObj || obj instanceof TaxiPosicaoObj) {
            runOnUiThread(this::atualizarTela);
            return true;
        }
        return false;
    }
}
