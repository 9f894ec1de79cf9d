/*
 * Lets a driver see the ways to add or withdraw credit and act on one of them. The calling screen
 * passes an operation type and a serializable methods object as intent extras. inicializarView
 * reads both, builds at most two rows for the RecyclerView adapter (an in-person row and one
 * phone-or-WhatsApp row) and wires their click handlers. Tapping a row fills in a bottom panel,
 * slides it up over a dimmed overlay and records the chosen method in tipoMetodo. Tapping the
 * panel's action then opens a map app, the dialer or WhatsApp according to that field, and tapping
 * the overlay slides the panel back down.
 */
package br.com.tortetra.taxi.drivermachine.taxista;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.tortetra.taxi.drivermachine.FooterControllerActivity;
import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.obj.json.SaldoObj;
import br.com.tortetra.taxi.drivermachine.taxista.adapters.GestaoCreditoAdapter;
import br.com.tortetra.taxi.drivermachine.util.CrashUtil;
import br.com.tortetra.taxi.drivermachine.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class GestaoCreditosActivity extends FooterControllerActivity {

    /**
     * Extra keys the caller sets: the operation as an int, and the methods object as a
     * Serializable SaldoObj.MetodosRecargaSaqueObj.
     */
    public static final String INTENT_TIPO_OPERACAO = "GESTAO_CREDITOS_ACTIVITY_TIPO_OPERACAO";
    public static final String INTENT_METODOS_RECARGA_SAQUE = "GESTAO_CREDITOS_ACTIVITY_METODOS";

    public static final int TIPO_OPERACAO_ADICIONAR = 1;
    public static final int TIPO_OPERACAO_RETIRAR = 2;

    /**
     * Values stored in tipoMetodo by each row's click handler. The layAbrirMetodo listener reads
     * them to choose between abrirMapa, abrirLigacao and abrirWhatsapp.
     */
    public static final int TIPO_METODO_PRESENCIAL = 1;
    public static final int TIPO_METODO_TELEFONE = 2;
    public static final int TIPO_METODO_WHATSAPP = 3;

    private RelativeLayout layEmptyView;
    /**
     * Height of the bottom panel in pixels. It stays null until the first layout pass, and both
     * mostrarViewMetodo and ocultarViewMetodo do nothing while it is null.
     */
    private Integer alturaView;
    /**
     * True while the bottom panel is slid up, so a second show or hide does not repeat the
     * animation or the state change.
     */
    private boolean viewAberta = false;
    private RelativeLayout layMetodoRecargaSaque;
    private ImageView imgWhatsapp;
    private Button btnFaleConosco;
    private RelativeLayout layAbrirMetodo;
    private TextView txtAbrirMetodoTitulo;
    private TextView txtAbrirMetodoDescricao;
    private TextView txtAbrirMetodoAcao;
    private int tipo_operacao;
    private String adicionarRetirar;
    private String adicionarRetirarLowerCase;
    /**
     * Zero means no method has been chosen yet, so a tap on layAbrirMetodo before any row is
     * tapped matches no branch and does nothing.
     */
    private int tipoMetodo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_gestao_creditos);
    }

    @Override
    protected void inicializarView() {
        super.inicializarView();

        layEmptyView = findViewById(R.id.layEmptyView);
        layMetodoRecargaSaque = findViewById(R.id.layMetodoRecargaSaque);
        layAbrirMetodo = findViewById(R.id.layAbrirMetodo);
        imgWhatsapp = findViewById(R.id.imgWhatsapp);
        btnFaleConosco = findViewById(R.id.btnFaleConosco);
        txtAbrirMetodoTitulo = findViewById(R.id.txtAbrirMetodoTitulo);
        txtAbrirMetodoDescricao = findViewById(R.id.txtAbrirMetodoDescricao);
        txtAbrirMetodoAcao = findViewById(R.id.txtAbrirMetodoAcao);

        TextView txtDescricao = findViewById(R.id.txtDescricao);

        // Measures the bottom panel once and keeps it hidden below the screen
        layMetodoRecargaSaque.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first is needed because a later layout pass would
                        // otherwise set the translation again and push the panel back down while
                        // it is open.
                        layMetodoRecargaSaque.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        alturaView = layMetodoRecargaSaque.getHeight();
                        layMetodoRecargaSaque.setVisibility(View.VISIBLE);
                        // Translating by its own height puts the panel just past the bottom edge.
                        // mostrarViewMetodo later animates it back to 0.
                        layMetodoRecargaSaque.setTranslationY(alturaView);
                    }
                });


        // The operation defaults to adding when the extra is absent; any value other than
        // TIPO_OPERACAO_ADICIONAR shows the withdraw labels.
        tipo_operacao = getIntent().getExtras().getInt(INTENT_TIPO_OPERACAO, TIPO_OPERACAO_ADICIONAR);
        adicionarRetirar = isAdicionar() ? getString(R.string.adicionar) : getString(R.string.retirar);
        // Locale.ROOT keeps the lower-casing independent of the device language. The lower-case
        // form is used inside sentences, and the capitalised one in titles.
        adicionarRetirarLowerCase = adicionarRetirar.toLowerCase(Locale.ROOT);

        TextView txtHeader = findViewById(R.id.txtHeader);
        findViewById(R.id.btnContinueHeader).setVisibility(View.GONE);
        txtHeader.setText(isAdicionar() ? getString(R.string.adicionar) : getString(R.string.retirar));

        Button btnBackHeader = findViewById(R.id.btnBackHeader);
        btnBackHeader.setText(R.string.voltar);
        btnBackHeader.setOnClickListener(v -> finish());

        btnFaleConosco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this class, btnFaleConosco is made visible only by the in-person row, and
                // only when the address is empty.
                Intent it = new Intent(GestaoCreditosActivity.this, SobreTaxistaActivity.class);
                startActivity(it);
            }
        });

        txtDescricao.setText(getString(R.string.escolha_metodo_retirar_adicionar, adicionarRetirarLowerCase));

        // Read once and captured by every click handler below. It is dereferenced immediately, so
        // the caller has to supply this extra.
        SaldoObj.MetodosRecargaSaqueObj metodos =
                (SaldoObj.MetodosRecargaSaqueObj) getIntent().getSerializableExtra(INTENT_METODOS_RECARGA_SAQUE);
        // Dispatches on the method stored by the last row tapped. The address or phone number is
        // read from metodos at tap time.
        layAbrirMetodo.setOnClickListener(v -> {
            if (tipoMetodo == TIPO_METODO_PRESENCIAL) {
                abrirMapa(metodos.getEndereco());
            } else if (tipoMetodo == TIPO_METODO_TELEFONE) {
                abrirLigacao(metodos.getTelefone());
            } else if (tipoMetodo == TIPO_METODO_WHATSAPP) {
                abrirWhatsapp(metodos.getTelefone());
            }
        });
        layEmptyView.setOnClickListener(v -> ocultarViewMetodo());

        ArrayList<GestaoCreditoAdapter.MetodoGestaoCredito> metodosGestaoCredito = new ArrayList<>();

        // Rows are added in a fixed order, in-person first and then at most one phone-based row,
        // so the list holds zero, one or two entries.
        if (metodos.getExibirPresencial()) {
            GestaoCreditoAdapter.MetodoGestaoCredito metodoPresencial =
                    new GestaoCreditoAdapter.MetodoGestaoCredito();
            metodoPresencial.setTitulo(getString(R.string.metodo_presencial));
            metodoPresencial.setIcon_resource_id(R.drawable.ic_recarga_central);
            metodoPresencial.setDescricao(getString(R.string.metodo_presencial_titulo, adicionarRetirar));

            metodoPresencial.setOnClickListener(v -> {
                mostrarViewMetodo();
                txtAbrirMetodoTitulo.setText(getString(R.string.metodo_presencial_titulo, adicionarRetirar));
                // With no address there is nothing to open on a map, so the action row is swapped
                // for btnFaleConosco.
                if (Util.ehVazio(metodos.getEndereco())) {
                    layAbrirMetodo.setVisibility(View.GONE);
                    btnFaleConosco.setVisibility(View.VISIBLE);
                } else {
                    layAbrirMetodo.setVisibility(View.VISIBLE);
                    btnFaleConosco.setVisibility(View.GONE);
                    txtAbrirMetodoAcao.setText(R.string.ver_endereco_mapa);
                }
                txtAbrirMetodoDescricao.setText(getString(R.string.metodo_presencial_descricao, adicionarRetirarLowerCase));
                imgWhatsapp.setVisibility(View.GONE);
                txtAbrirMetodoAcao.setText(R.string.ver_endereco_mapa);
                tipoMetodo = TIPO_METODO_PRESENCIAL;
            });

            metodosGestaoCredito.add(metodoPresencial);
        }
        // A non-empty phone number yields exactly one row, and getIsWhatsapp decides whether that
        // row opens WhatsApp or the dialer.
        if (!Util.ehVazio(metodos.getTelefone())) {
            GestaoCreditoAdapter.MetodoGestaoCredito metodoGestaoCredito =
                    new GestaoCreditoAdapter.MetodoGestaoCredito();
            if (metodos.getIsWhatsapp()) {

                metodoGestaoCredito.setTitulo(getString(R.string.whatsapp));
                metodoGestaoCredito.setIcon_resource_id(R.drawable.ic_recarga_whatsapp);
                metodoGestaoCredito.setDescricao(getString(R.string.metodo_whatsapp_titulo, adicionarRetirar));
                metodoGestaoCredito.setOnClickListener(v -> {
                    mostrarViewMetodo();
                    txtAbrirMetodoTitulo.setText(getString(R.string.metodo_whatsapp_titulo, adicionarRetirar));

                    txtAbrirMetodoDescricao.setText(getString(R.string.metodo_whatsapp_descricao, adicionarRetirarLowerCase));
                    imgWhatsapp.setVisibility(View.VISIBLE);
                    layAbrirMetodo.setVisibility(View.VISIBLE);
                    btnFaleConosco.setVisibility(View.GONE);
                    // The stored number is shown as is. Its digits are cleaned only when
                    // abrirWhatsapp builds the link.
                    txtAbrirMetodoAcao.setText(metodos.getTelefone());
                    tipoMetodo = TIPO_METODO_WHATSAPP;
                });
            } else {
                metodoGestaoCredito.setTitulo(getString(R.string.metodo_telefone));
                metodoGestaoCredito.setIcon_resource_id(R.drawable.ic_recarga_telefone);
                metodoGestaoCredito.setDescricao(getString(R.string.metodo_telefone_titulo, adicionarRetirar));

                metodoGestaoCredito.setOnClickListener(v -> {
                    mostrarViewMetodo();
                    txtAbrirMetodoTitulo.setText(getString(R.string.metodo_telefone_titulo, adicionarRetirar));
                    txtAbrirMetodoDescricao.setText(getString(R.string.metodo_telefone_descricao, adicionarRetirarLowerCase));
                    imgWhatsapp.setVisibility(View.GONE);
                    layAbrirMetodo.setVisibility(View.VISIBLE);
                    btnFaleConosco.setVisibility(View.GONE);
                    // The dialer row formats the number into the ligar_para_numero text, while the
                    // WhatsApp row shows it bare.
                    txtAbrirMetodoAcao.setText(getString(R.string.ligar_para_numero, metodos.getTelefone()));
                    tipoMetodo = TIPO_METODO_TELEFONE;
                });
            }
            metodosGestaoCredito.add(metodoGestaoCredito);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerMetodos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(
                recyclerView.getContext(),
                DividerItemDecoration.VERTICAL
        );
        // Replaces the default divider drawable with list_divider.
        divider.setDrawable(getDrawable(R.drawable.list_divider));
        recyclerView.addItemDecoration(divider);

        GestaoCreditoAdapter adapter = new GestaoCreditoAdapter(this, metodosGestaoCredito);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fades the overlay to 65% opacity over a black background and slides the panel to its
     * laid-out position. Taps that arrive before the panel has been measured are ignored.
     */
    private void mostrarViewMetodo() {
        if (!viewAberta && alturaView != null) {
            viewAberta = true;
            layEmptyView.setVisibility(View.VISIBLE);
            layEmptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.solid_black));
            layEmptyView.animate().alpha(0.65f);
            layMetodoRecargaSaque.animate().translationY(0);
        }
    }

    /**
     * Slides the panel back down by its measured height. The overlay is cleared at once rather
     * than faded, and resetting its alpha to 0 lets the next show fade in from transparent.
     */
    private void ocultarViewMetodo() {
        if (viewAberta && alturaView != null) {
            viewAberta = false;
            layEmptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.solid_black));
            layMetodoRecargaSaque.animate().translationY(alturaView);
            layEmptyView.setAlpha(0);
            layEmptyView.setVisibility(View.GONE);
        }
    }

    private boolean isAdicionar() {
        return tipo_operacao == TIPO_OPERACAO_ADICIONAR;
    }

    private boolean isRetirar() {
        return tipo_operacao == TIPO_OPERACAO_RETIRAR;
    }

    /**
     * Keeps only the digits, drops one leading 0 and prepends codigoPais before building the send
     * link. For example, "(011) 98765-4321" becomes "011987654321", then "11987654321", then
     * "+5511987654321". A missing app and a failed launch both show the same warning.
     */
    private void abrirWhatsapp(String telefone) {
        if (Util.isAppInstalled(this, "com.whatsapp")) {
            String codigoPais = "+55";

            telefone = telefone.replaceAll("[^\\d]", "");
            if (telefone.startsWith("0")) telefone = telefone.substring(1);

            telefone = codigoPais + telefone;

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s", telefone)));
            // Restricting the intent to the WhatsApp package stops the link from opening in a
            // browser. If that package cannot handle it, startActivity throws and the warning is
            // shown instead.
            intent.setPackage("com.whatsapp");
            try {
                startActivity(intent);
            } catch (Exception e) {
                Util.showMessageAviso(this, R.string.whatsappNaoInstalado);
            }
        } else {
            Util.showMessageAviso(this, R.string.whatsappNaoInstalado);
        }
    }

    private void abrirLigacao(String telefone) {
        // The same cleanup as abrirWhatsapp, but no country code is added, so the dialer receives
        // the national number, for example "11987654321". A toll-free number keeps its 0800.
        telefone = telefone.replaceAll("[^\\d]", "");
        if (telefone.startsWith("0") && !telefone.startsWith("0800")) telefone = telefone.substring(1);

        // ACTION_DIAL only fills in the number in the dialer. The user still places the call, so
        // no call permission is involved, and this launch is not wrapped in a try block.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(String.format("tel:%s", telefone)));
        startActivity(intent);
    }

    private void abrirMapa(String endereco) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference is stored as a string. When it was never set, "2" is used, so Google Maps
        // is the default choice.
        String preferSelected = prefs.getString("pref_default_map_route", "2");
        boolean bMapSelected = false;
        Intent intent = null;

        String enderecoParaNavegacao;

        try {
            // URL-encoding lets spaces, commas and accented characters in the address pass as
            // query text in both map URIs.
            enderecoParaNavegacao = URLEncoder.encode(endereco, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, but the checked exception still has to be caught. It
            // is logged, and the method returns without opening anything.
            CrashUtil.logException(e);
            Util.showMessageAviso(this, R.string.erroinesperado);
            return;
        }

        boolean isMapsInstalled = Util.isMapsInstalled(getBaseContext());

        // "2" selects Google Maps, "1" selects Waze
        if (isMapsInstalled && ("2".equals(preferSelected))) {
            bMapSelected = true;

            Uri gmmIntentUri = Uri.parse(String.format("geo:0,0?q=%s", enderecoParaNavegacao));
            intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.google.android.apps.maps");
        } else if (Util.isWazeInstalled(getBaseContext()) && ("1".equals(preferSelected))) {
            bMapSelected = true;

            Uri wazeIntentUri = Uri.parse(String.format("https://waze.com/ul?q=%s", enderecoParaNavegacao));
            intent = new Intent(Intent.ACTION_VIEW, wazeIntentUri);
            intent.setPackage("com.waze");
        }

        // bMapSelected stays false when the preferred app is missing or the preference holds any
        // other value. A launch failure after a match shows a different message,
        // nenhumAppMapaInstalado.
        if (!bMapSelected) {
            Util.showMessageAviso(this, R.string.nenhumAppMapaSelecionado);
        } else {
            try {
                startActivity(intent);
            } catch (Exception e) {
                Util.showMessageAviso(this, R.string.nenhumAppMapaInstalado);
            }
        }
    }
}
