/*
 * Shows the driver's credit statement in a list, with one of two layouts chosen by the usarReskin
 * config flag. In the older layout, one request fetches the whole statement for the period, and
 * the adapter's data is replaced with the result. In the reskin layout, pages of 25 entries are
 * requested, starting at entry 0, and the next page is requested when the list is scrolled to its
 * last row. Both request paths build an ObterExtratoObj from the stored driver ID, the token and
 * the period, and both deliver their entries to updateLista. updateLista keeps a running array of
 * all entries and shows an empty-state view when none have arrived.
 */
package br.com.tortetra.taxi.drivermachine.taxista;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.tortetra.taxi.drivermachine.FooterControllerActivity;
import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.obj.enumerator.FiltroPeriodoEnum;
import br.com.tortetra.taxi.drivermachine.obj.json.ObterExtratoObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.tortetra.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.tortetra.taxi.drivermachine.servico.ObterExtratoCreditosQuantidadeService;
import br.com.tortetra.taxi.drivermachine.servico.ObterExtratoCreditosService;
import br.com.tortetra.taxi.drivermachine.taxista.adapters.ExtratoAdapter;
import br.com.tortetra.taxi.drivermachine.taxista.adapters.ExtratoEntregaAdapter;
import br.com.tortetra.taxi.drivermachine.util.Util;

import com.google.android.gms.common.util.ArrayUtils;

/**
 * <p>
 * Activity para exibição do extrato
 * </p>
 */
public class ExtratoActivity extends FooterControllerActivity {
    public static final String INTENT_CREDITOS = "EXTRATO_ACTIVITY_SALDO_REPASSE";
    /**
     * Intent extra key holding a period sigla. Both layouts read it, but each falls back to a
     * different default period.
     */
    public static final String INTENT_PERIODO = "EXTRATO_ACTIVITY_PERIODO";
    /**
     * All entries received so far, across every successful response. It stays null until the first
     * response arrives and then grows by concatenation in updateLista.
     */
    private ObterExtratoObj.ExtratoItem[] extrato;
    private TextView txtCreditoAtualValue;
    private TextView txtLimiteMinimo;
    private TextView txtLimiteMinimoAviso;
    private ConstraintLayout layLimiteMinimo;
    private String sigla_moeda;

    /**
     * The driver's credit balance, formatted once at init and handed to the reskin adapter's
     * constructor.
     */
    private String creditos;


    ExtratoAdapter adapter;
    ExtratoEntregaAdapter adapterEntrega;
    RecyclerView recyclerExtrato;
    ObterExtratoCreditosService service;
    ObterExtratoCreditosQuantidadeService serviceQuantidade;
    // Set while a page request waits for its answer, so scroll events then send no other request.
    private boolean carregandoPagina = false;
    /**
     * Set only when the intent carries extras, so without extras it stays null and every request
     * is sent with a null period.
     */
    FiltroPeriodoEnum periodo;
    private ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean usarReskin() {
        // This one flag chooses the layout, the view setup, the loading mode and the adapter that
        // updateLista fills, so all four always match.
        return configTaxistaObj.isUsarReskinEstatisticasExtrato();
    }

    @Override
    protected void setContentView() {
        super.setContentView();
        if (usarReskin()) {
            setContentViewEntregas();
        }else{
            setContentViewMultioperacaoCorridas();
        }

    }

    @Override
    protected void setContentViewMultioperacaoCorridas() {
        super.setContentViewMultioperacaoCorridas();
        setContentView(R.layout.activity_extrato);
    }

    @Override
    protected void setContentViewEntregas() {
        super.setContentViewEntregas();
        setContentView(R.layout.activity_extrato_entrega);
    }

    @Override
    protected void inicializarView() {
        super.inicializarView();
        ((TextView) findViewById(R.id.txtHeader)).setText(getString(R.string.creditos));
        recyclerExtrato = findViewById(R.id.recyclerExtrato);
        // The reskin scroll listener casts this layout manager back to LinearLayoutManager, so
        // replacing it with another type would break paging.
        recyclerExtrato.setLayoutManager(new LinearLayoutManager(this));
        if (usarReskin()){
            inicializarViewEntregas();
        }else{
            inicializarViewMultioperacaoCorridas();
        }
    }

    @Override
    protected void inicializarViewMultioperacaoCorridas() {
        super.inicializarViewMultioperacaoCorridas();


        if (getIntent().getExtras() != null) {
            // When the extra is missing, the older layout defaults to ESTE_MES, while the reskin
            // layout defaults to ESTA_SEMANA.
            periodo = FiltroPeriodoEnum.getFiltroPeriodoFromSigla(getIntent().getExtras().getString(ExtratoActivity.INTENT_PERIODO, FiltroPeriodoEnum.ESTE_MES.getSigla()));
        }

        // A local Button, separate from the btnBack ImageView field that the reskin layout uses.
        Button btnBack = findViewById(R.id.btnBackHeader);
        btnBack.setText(R.string.voltar);
        btnBack.setOnClickListener(v -> finish());
        findViewById(R.id.btnContinueHeader).setVisibility(View.GONE);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerExtrato.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.list_divider));
        recyclerExtrato.addItemDecoration(dividerItemDecoration);

        // The adapter starts with no data and is filled only when the single full-period request
        // answers.
        adapter = new ExtratoAdapter(this, null);
        recyclerExtrato.setAdapter(adapter);

        // The older layout sends one request with no position or count, so it never pages.
        carregarExtrato();

    }



    @Override
    protected void inicializarViewEntregas() {
        super.inicializarViewEntregas();
        // The progress bar stays visible until the first paged response arrives. The paging
        // callback hides it whether or not the request succeeded.
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

        Util.infinteStatusBar(this, false, R.color.gradient_dark_blue_start);

        if (getIntent().getExtras() != null) {
            // sigla_moeda is set only when the intent has extras. The balance formatting below
            // reads the currency from the config directly instead.
            sigla_moeda = configTaxistaObj.getSiglaMoeda();
            periodo = FiltroPeriodoEnum.getFiltroPeriodoFromSigla(getIntent().getExtras().getString(ExtratoActivity.INTENT_PERIODO, FiltroPeriodoEnum.ESTA_SEMANA.getSigla()));
        }

        creditos = Util.formatarMoeda(taxiObj.getSaldoCreditos(), configTaxistaObj.getSiglaMoeda());

        txtLimiteMinimo =  findViewById(R.id.txtLimiteMinimo);
        txtLimiteMinimoAviso =  findViewById(R.id.txtLimiteMinimoAviso);

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(v -> {
            onBackPressed();
        });

        adapterEntrega = new ExtratoEntregaAdapter(ExtratoActivity.this,creditos, getSupportFragmentManager());
        recyclerExtrato.setAdapter(adapterEntrega);

        recyclerExtrato.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerExtrato.getLayoutManager();
                // The position one past the last fully visible row is compared with the item
                // count. With 26 rows (the header and 25 entries) and row 25 fully visible,
                // 26 == 26 and the next page is requested starting at entry 25.
                int position = layoutManager.findLastCompletelyVisibleItemPosition() + 1;

                if (!carregandoPagina && adapterEntrega.getItemCount() == position) {

                    // Scroll events at the bottom send no new request while a page is pending. The
                    // starting position is the number of entries already shown: the adapter's item
                    // count less the header row.
                    carregarExtrato(adapterEntrega.getItemCount() - 1, 25);

                }
            }
        });

        // First page: 25 entries starting at position 0, that is, entries 0 to 24.
        carregarExtrato(0, 25);

    }



    private void carregarExtrato() {
        if (service == null) {
            // The service and its callback are created once and reused by later calls. A failure
            // message is shown only when the response is missing or unsuccessful and a message
            // came back, by the callback alone (the service's own display is off).
            service = new ObterExtratoCreditosService(this, (mensagem, resposta) -> {
                boolean sucesso = false;
                if (resposta != null) {
                    ObterExtratoObj retorno = (ObterExtratoObj) resposta;
                    if (retorno.isSuccess()) {
                        sucesso = true;

                        updateLista(retorno.getResponse().getExtrato());
                    }
                }
                if (!sucesso && !Util.ehVazio(mensagem)) {
                    Util.showMessageAviso(this, mensagem);
                }
            });
            service.setShowErrorMessage(false);
        }

        // A fresh request object is built on each call, so a later call cannot carry over values
        // from an earlier one.
        ObterExtratoObj dados = new ObterExtratoObj();
        dados.setTaxista_id(TaxiSetupObj.carregar(this).getTaxistaID());
        dados.setUser_id(FcmConfigObj.carregar(this).getToken());
        dados.setPeriodo(periodo);

        service.enviar(dados);
    }

    private void carregarExtrato(int pos, int qtd) {
        if (serviceQuantidade == null) {
            serviceQuantidade = new ObterExtratoCreditosQuantidadeService(this, (mensagem, resposta) -> {
                // The flag is cleared before the response is checked. A failed or empty answer
                // therefore lets the next scroll to the bottom request the same page again.
                carregandoPagina = false;
                // The progress bar is looked up by ID on every answer. Only the reskin layout
                // shows it, and only the reskin path sends these paged requests.
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                boolean sucesso = false;
                if (resposta != null) {
                    ObterExtratoObj retorno = (ObterExtratoObj) resposta;
                    if (retorno.isSuccess()) {
                        sucesso = true;

                        updateLista(retorno.getResponse().getExtrato());
                    }
                }
                if (!sucesso && !Util.ehVazio(mensagem)) {
                    Util.showMessageAviso(this, mensagem);
                }
            });
            serviceQuantidade.setShowErrorMessage(false);
        }

        ObterExtratoObj dados = new ObterExtratoObj();
        dados.setTaxista_id(TaxiSetupObj.carregar(this).getTaxistaID());
        dados.setUser_id(FcmConfigObj.carregar(this).getToken());
        dados.setPeriodo(periodo);
        // The starting position counts entries already shown: 0 for the first page, then the
        // adapter's item count minus its header row.
        dados.setPosicao_partida(pos);
        dados.setQtd(qtd);

        // The flag is set just before sending and is cleared only in the callback above, so at
        // most one page request is pending at a time.
        carregandoPagina = true;
        serviceQuantidade.enviar(dados);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void updateLista(ObterExtratoObj.ExtratoItem[] extrato) {

        // An existing non-empty array is extended. For example, 25 held plus 25 received gives 50.
        // A null or empty array is simply replaced by the new response.
        if (this.extrato != null && this.extrato.length > 0) {
            this.extrato = ArrayUtils.concat(this.extrato, extrato);
        } else {
            this.extrato = extrato;
        }

        // The empty-state view is shown only when nothing at all has accumulated, and nothing here
        // hides it again.
        if (this.extrato == null || this.extrato.length == 0) {
            findViewById(R.id.layExtratoVazio).setVisibility(View.VISIBLE);
        }
        if (usarReskin()){

            if (adapterEntrega.getItemCount() > 0) {
                // Only the newly received page is passed, not the running array, with the current
                // item count as the position. For example, a header plus 25 entries gives 26, so
                // the next 25 go in at position 26.
                adapterEntrega.addListItem(extrato, adapterEntrega.getItemCount());
            } else {
                // o primeiro item vazio ocupa a posição do cabeçalho da lista
                ObterExtratoObj.ExtratoItem[] values = ArrayUtils.concat(
                        new ObterExtratoObj.ExtratoItem[]{new ObterExtratoObj.ExtratoItem()}, extrato);
                // First fill: a page of 25 entries becomes 26 adapter items, with a blank item at
                // position 0.
                adapterEntrega.setDados(values);
                adapterEntrega.notifyDataSetChanged();
            }
        }else{
            // The older adapter gets only the latest response's entries, not the running array.
            adapter.setDados(extrato);
            adapter.notifyDataSetChanged();
        }


    }
}
