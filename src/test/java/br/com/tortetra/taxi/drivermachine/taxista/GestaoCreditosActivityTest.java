/*
 * Robolectric tests for the credit top-up and withdrawal screen. abrir starts the activity with an
 * operation type and a methods object. tocarMetodo taps one row of the methods list, and each test
 * then checks the panel that opens. Clicking that panel either shows a warning dialog or starts a
 * map, WhatsApp or dialer intent. Which one depends on whether the target package was installed on
 * the shadow package manager beforehand, so each test clicks once before installing and once
 * after.
 */
package br.com.tortetra.taxi.drivermachine.taxista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.TesteBase;
import br.com.tortetra.taxi.drivermachine.obj.json.SaldoObj;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class GestaoCreditosActivityTest extends TesteBase {

    /**
     * setup() runs the activity through create, start and resume. Idling the main looper
     * afterwards runs whatever the screen posted during startup, so the assertions see the
     * finished layout.
     */
    private GestaoCreditosActivity abrir(int operacao, SaldoObj.MetodosRecargaSaqueObj metodos) {
        Intent intent = new Intent(app, GestaoCreditosActivity.class)
                .putExtra(GestaoCreditosActivity.INTENT_TIPO_OPERACAO, operacao)
                .putExtra(GestaoCreditosActivity.INTENT_METODOS_RECARGA_SAQUE, metodos);
        GestaoCreditosActivity tela = Robolectric.buildActivity(GestaoCreditosActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tela;
    }

    private static void tocarMetodo(GestaoCreditosActivity tela, int posicao) {
        RecyclerView lista = tela.findViewById(R.id.recyclerMetodos);
        // A RecyclerView creates no view holders until it is measured and laid out. Without this
        // exact 480x800 pass, findViewHolderForAdapterPosition returns null and the click below
        // throws.
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 800);
        lista.findViewHolderForAdapterPosition(posicao).itemView.performClick();
        // The idle lets work posted by the row's click handler finish before the caller checks the
        // panel.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texto(GestaoCreditosActivity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void adicionarPresencialAbreOMapaEscolhidoOuAvisa() {
        // With these arguments the adapter shows two methods. Position 0 is the in-person option,
        // which carries the address.
        GestaoCreditosActivity tela = abrir(GestaoCreditosActivity.TIPO_OPERACAO_ADICIONAR,
                new SaldoObj.MetodosRecargaSaqueObj(true, "Av. Paulista, 1000", "(011) 98765-4321", true));
        assertEquals("Adicionar", texto(tela, R.id.txtHeader));
        assertEquals("Escolha como você quer adicionar créditos.", texto(tela, R.id.txtDescricao));
        assertEquals(2, ((RecyclerView) tela.findViewById(R.id.recyclerMetodos)).getAdapter().getItemCount());

        tocarMetodo(tela, 0);
        assertEquals(View.VISIBLE, tela.findViewById(R.id.layEmptyView).getVisibility());
        assertEquals("Adicionar créditos na central", texto(tela, R.id.txtAbrirMetodoTitulo));
        assertEquals(app.getString(R.string.ver_endereco_mapa), texto(tela, R.id.txtAbrirMetodoAcao));

        // No maps app is installed yet, so the click starts no activity and shows the warning
        // dialog instead.
        tela.findViewById(R.id.layAbrirMetodo).performClick();
        assertNull(shadowOf(tela).getNextStartedActivity());
        assertEquals(app.getString(R.string.nenhumAppMapaSelecionado), textoDoDialogo());

        // Once the package is installed, the same click starts a geo intent bound to it. The
        // address is URL-encoded in the query: spaces become + and the comma becomes %2C.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(app.getPackageManager()).installPackage(maps);
        tela.findViewById(R.id.layAbrirMetodo).performClick();
        Intent mapa = shadowOf(tela).getNextStartedActivity();
        assertEquals("geo:0,0?q=Av.+Paulista%2C+1000", mapa.getDataString());
        assertEquals("com.google.android.apps.maps", mapa.getPackage());

        // Tapping the overlay behind the panel closes it.
        tela.findViewById(R.id.layEmptyView).performClick();
        assertEquals(View.GONE, tela.findViewById(R.id.layEmptyView).getVisibility());
    }

    @Test
    public void whatsappAbreAConversaComONumeroDoBrasil() {
        GestaoCreditosActivity tela = abrir(GestaoCreditosActivity.TIPO_OPERACAO_RETIRAR,
                new SaldoObj.MetodosRecargaSaqueObj(false, null, "(011) 98765-4321", true));
        assertEquals("Retirar", texto(tela, R.id.txtHeader));
        tocarMetodo(tela, 0);
        // The panel shows the phone number exactly as it was given.
        assertEquals("(011) 98765-4321", texto(tela, R.id.txtAbrirMetodoAcao));

        tela.findViewById(R.id.layAbrirMetodo).performClick();
        assertEquals(app.getString(R.string.whatsappNaoInstalado), textoDoDialogo());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        tela.findViewById(R.id.layAbrirMetodo).performClick();
        Intent conversa = shadowOf(tela).getNextStartedActivity();
        // The expected link shows how the number is converted. From "(011) 98765-4321" the
        // non-digits are dropped, giving 011987654321. The leading 0 is removed, leaving
        // 11987654321, and the result is prefixed with +55.
        assertEquals("https://api.whatsapp.com/send?phone=+5511987654321", conversa.getDataString());
    }

    @Test
    public void telefoneAbreODiscadorESemEnderecoFaleConosco() {
        // This time the address is empty and the last flag is false. The phone method therefore
        // sits at position 1.
        GestaoCreditosActivity tela = abrir(GestaoCreditosActivity.TIPO_OPERACAO_ADICIONAR,
                new SaldoObj.MetodosRecargaSaqueObj(true, "", "(011) 3333-4444", false));
        tocarMetodo(tela, 1);
        assertEquals("Ligar para (011) 3333-4444", texto(tela, R.id.txtAbrirMetodoAcao));
        tela.findViewById(R.id.layAbrirMetodo).performClick();
        Intent discador = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, discador.getAction());
        // The dial URI keeps only the digits without the leading 0, and it has no country prefix.
        assertEquals("tel:1133334444", discador.getDataString());

        tela.findViewById(R.id.layEmptyView).performClick();
        // The in-person option with an empty address hides the open panel and leaves only the
        // contact button. That button opens SobreTaxistaActivity.
        tocarMetodo(tela, 0);
        assertEquals(View.GONE, tela.findViewById(R.id.layAbrirMetodo).getVisibility());
        tela.findViewById(R.id.btnFaleConosco).performClick();
        assertEquals(SobreTaxistaActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
    }

    private static String textoDoDialogo() {
        // The cast assumes the latest dialog is an androidx AlertDialog. Any other dialog type
        // fails the test here.
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
    }
}
