package br.com.tortetra.taxi.drivermachine.taxista;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.tortetra.taxi.drivermachine.BaseFragmentActivity;
import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.obj.GCM.IPontoApoioReceiver;
import br.com.tortetra.taxi.drivermachine.obj.GCM.IStatusChangeReceiver;
import br.com.tortetra.taxi.drivermachine.obj.GCM.PushPayloadObj;
import br.com.tortetra.taxi.drivermachine.obj.json.TaxiPosicaoObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.UltimaPosicaoSetupObj;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.tortetra.taxi.drivermachine.util.Util;

/**
 * A tela principal: status do taxista, barra de créditos, ponto de apoio e a mensagem com que foi
 * aberta (ou o aviso guardado para depois).
 */
public class MainTaxistaActivity extends BaseFragmentActivity implements IStatusChangeReceiver, IPontoApoioReceiver {
    public static final String EXTRA_MENSAGEM = "br.com.tortetra.drivermachine.message_chat_push";
    private static final String PREF_REDIRECT_AUTORIZACAO = "REDIRECT_AUTORIZACAO";

    /**
     * Aberta de novo pelo controle de mensagens (após um cancelamento, por exemplo).
     */
    public static boolean recontextualizacao = false;

    private TextView txtStatus;
    private TextView txtSaldo;
    private TextView txtPontoApoio;

    public static void setRedirectAutorizacao(Context ctx, boolean redirecionar) {
        ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).edit()
                .putBoolean(PREF_REDIRECT_AUTORIZACAO, redirecionar).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_taxista);
        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.app_name);
        findViewById(R.id.btnBackHeader).setVisibility(View.GONE);
        findViewById(R.id.btnContinueHeader).setVisibility(View.GONE);
        txtStatus = findViewById(R.id.txtStatus);
        txtSaldo = findViewById(R.id.txtSaldo);
        txtPontoApoio = findViewById(R.id.txtPontoApoio);

        String mensagem = getIntent().getStringExtra(EXTRA_MENSAGEM);
        ((TextView) findViewById(R.id.txtMensagem)).setText(mensagem == null ? "" : mensagem);

        SharedPreferences shared = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        String aviso = shared.getString("PUSH_MESSAGE_KEY", null);
        if (!Util.ehVazio(aviso)) {
            shared.edit().remove("PUSH_MESSAGE_KEY").commit();
            Util.showMessageAviso(this, aviso);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        atualizarTela();
    }

    private void atualizarTela() {
        TaxiSetupObj taxi = TaxiSetupObj.carregar(this);
        txtStatus.setText(StatusTaxiEnum.getText(taxi.getStatus().getData(), this));
        txtSaldo.setText(getString(R.string.saldo_creditos, Util.formatarMoeda(taxi.getSaldoCreditos(),
                ConfiguracaoTaxistaSetupObj.carregar(this).getSiglaMoeda())));
        String ponto = UltimaPosicaoSetupObj.carregar(this).getPontoApoio();
        txtPontoApoio.setText(Util.ehVazio(ponto) ? "" : getString(R.string.ponto_apoio_atual, ponto));
    }

    /**
     * Créditos, posição e ponto de apoio atualizam a tela.
     */
    @Override
    public boolean notificationCallback(Object obj) {
        if (obj instanceof PushPayloadObj || obj instanceof TaxiPosicaoObj) {
            runOnUiThread(this::atualizarTela);
            return true;
        }
        return false;
    }
}
