/*
 * Checks the registration form layouts and their view models under Robolectric, using a login
 * activity only as context and lifecycle owner. For the personal-data form, it covers model values
 * shown formatted in the views, typed text written back masked, errors raised on focus loss, and
 * fields locked in edit mode. The validation rules are also driven directly through the view
 * model's focus listeners, with a bare View and no layout. The address form is checked for
 * distinct views and for its model setter. The class does not extend TesteBase, so no stub server
 * or logged-in driver is set up.
 */
package br.com.tortetra.taxi.drivermachine.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.taxista.LoginTaxistaActivity;
import br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisFields;
import br.com.tortetra.taxi.drivermachine.viewmodels.cadastrodadospessoaisviewmodel.CadastroDadosPessoaisViewModel;
import br.com.tortetra.taxi.drivermachine.viewmodels.cadastroenderecoviewmodel.CadastroEnderecoViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormulariosCadastroTest {
    /**
     * Initialised per instance, and JUnit creates one instance per test method, so each test gets
     * its own activity.
     */
    private final LoginTaxistaActivity tela = Robolectric.buildActivity(LoginTaxistaActivity.class).setup().get();

    /**
     * clear zeroes the time fields, so a date built here equals one picked for the same day. The
     * month is zero-based, as with the Calendar constants passed in.
     */
    private static Date data(int ano, int mes, int dia) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(ano, mes, dia);
        return c.getTime();
    }

    @Test
    public void dadosPessoaisLigadosAoModeloNosDoisSentidos() {
        FragmentCadastroDadosPessoaisFormularioBinding b = FragmentCadastroDadosPessoaisFormularioBinding.inflate(LayoutInflater.from(tela));
        b.setLifecycleOwner(tela);
        CadastroDadosPessoaisViewModel vm = new CadastroDadosPessoaisViewModel();
        CadastroDadosPessoaisFields campos = vm.getDadosPessoais();
        campos.setNome("Ana Souza");
        campos.setEmail("ana@exemplo.com");
        // The date is set on the observable field directly. The view must show it as
        // day/month/year with two-digit day and month.
        campos.dataNascimento.set(data(1990, Calendar.MAY, 20));
        b.setModel(vm);
        b.executePendingBindings();
        assertSame(vm, b.getModel());
        assertEquals("Ana Souza", b.nomeCompleto.getText().toString());
        assertEquals("ana@exemplo.com", b.email.getText().toString());
        assertEquals("20/05/1990", b.dataNascimento.getText().toString());

        // Typing raw digits is expected to store masked values in the model. The CPF becomes
        // groups of three with a hyphen before the last two digits. The phone gets the area code
        // in parentheses and a hyphen before the last four digits.
        b.cpf.setText("52998224725");
        b.telefone.setText("11987654321");
        b.genero.setText("Feminino");
        assertEquals("529.982.247-25", campos.getCpf());
        assertEquals("(11) 98765-4321", campos.getTelefoneContato());
        assertEquals("Feminino", campos.getGenero());
        // executePendingBindings flushes view updates queued by a model change. Without it, the
        // text views would still hold the old values.
        b.executePendingBindings();
        campos.setNome("Ana S. Lima");
        b.executePendingBindings();
        assertEquals("Ana S. Lima", b.nomeCompleto.getText().toString());
        campos.setGenero("Outro");
        b.executePendingBindings();
        assertEquals("Outro", b.genero.getText().toString());

        // Errors are set only on focus loss, so the listener is called by hand. A three-digit CPF
        // puts an error on the wrapper, and a valid CPF clears it.
        b.cpf.setText("123");
        b.cpf.getOnFocusChangeListener().onFocusChange(b.cpf, false);
        b.executePendingBindings();
        assertEquals("CPF inválido.", String.valueOf(b.txtFieldCPF.getError()));
        b.cpf.setText("52998224725");
        b.cpf.getOnFocusChangeListener().onFocusChange(b.cpf, false);
        b.executePendingBindings();
        assertNull(b.txtFieldCPF.getError());

        assertTrue(b.txtFieldCPF.isEnabled() && b.txtFieldEmail.isEnabled());
        // Edit mode must disable the CPF, gender and name fields. The idle lets any update posted
        // to the looper run before the bindings are flushed.
        vm.setEditMode(true);
        shadowOf(Looper.getMainLooper()).idle();
        b.executePendingBindings();
        assertFalse(b.txtFieldCPF.isEnabled());
        assertFalse(b.txtGenero.isEnabled());
        assertFalse(b.txtFieldNomeCompleto.isEnabled());
    }

    @Test
    public void dataDeNascimentoEscolhidaNoSeletorLimitado() {
        FragmentCadastroDadosPessoaisFormularioBinding b = FragmentCadastroDadosPessoaisFormularioBinding.inflate(LayoutInflater.from(tela));
        CadastroDadosPessoaisViewModel vm = new CadastroDadosPessoaisViewModel();
        Date maxima = data(2008, Calendar.DECEMBER, 18);
        vm.getDadosPessoais().maxDate.set(maxima);
        b.setModel(vm);
        b.executePendingBindings();

        // Gaining focus opens a date picker limited to the model's maxDate. Confirming a day
        // writes it into the model, and the view then shows it formatted.
        b.dataNascimento.getOnFocusChangeListener().onFocusChange(b.dataNascimento, true);
        DatePickerDialog seletor = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(maxima.getTime(), seletor.getDatePicker().getMaxDate());
        seletor.updateDate(1985, Calendar.JANUARY, 2);
        seletor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(data(1985, Calendar.JANUARY, 2), vm.getDadosPessoais().dataNascimento.get());
        b.executePendingBindings();
        assertEquals("02/01/1985", b.dataNascimento.getText().toString());
    }

    @Test
    public void regrasDosCamposAoPerderOFoco() {
        CadastroDadosPessoaisViewModel vm = new CadastroDadosPessoaisViewModel();
        CadastroDadosPessoaisFields c = vm.getDadosPessoais();
        View v = new View(tela);
        // Gaining focus again must not clear the name error.
        vm.getOnFocusNomeCompleto().onFocusChange(v, false);
        assertEquals(R.string.erro_nome, (int) c.nomeError.get());
        vm.getOnFocusNomeCompleto().onFocusChange(v, true);
        assertEquals(R.string.erro_nome, (int) c.nomeError.get());

        // Each value must fail: all digits equal, a wrong last check digit, and ten digits. The
        // value doubles as the assertion message, so a failure names it.
        for (String cpf : new String[]{"111.111.111-11", "529.982.247-24", "5299822472"}) {
            c.setCpf(cpf);
            vm.getOnFocusCPF().onFocusChange(v, false);
            assertEquals(cpf, R.string.erro_cpf, (int) c.cpfError.get());
        }
        // An email whose domain has no dot fails, and one with a multi-part domain passes.
        c.setEmail("ana@exemplo");
        vm.getOnFocusEmail().onFocusChange(v, false);
        assertEquals(R.string.erro_email, (int) c.emailError.get());
        c.setEmail("ana@exemplo.com.br");
        vm.getOnFocusEmail().onFocusChange(v, false);
        assertNull(c.emailError.get());

        // A phone without an area code fails, and a landline with an area code passes.
        c.setTelefoneContato("98765-4321");
        vm.getOnFocusTelefone().onFocusChange(v, false);
        assertEquals(R.string.erro_telefone, (int) c.telefoneContatoError.get());
        c.setTelefoneContato("(11) 3333-4444");
        vm.getOnFocusTelefone().onFocusChange(v, false);
        assertNull(c.telefoneContatoError.get());

        // A date one day after maxDate fails and the same day passes, so the bound is inclusive.
        c.maxDate.set(data(2000, Calendar.JANUARY, 1));
        c.dataNascimento.set(data(2000, Calendar.JANUARY, 2));
        vm.getOnFocusDataNascimento().onFocusChange(v, false);
        assertEquals(R.string.erro_data_nascimento, (int) c.dataNascimentoError.get());
        c.dataNascimento.set(data(2000, Calendar.JANUARY, 1));
        vm.getOnFocusDataNascimento().onFocusChange(v, false);
        assertNull(c.dataNascimentoError.get());

        // Gender was never set in this test, so it is expected to fail validation.
        vm.getOnFocusGenero().onFocusChange(v, false);
        assertEquals(R.string.erro_genero, (int) c.generoError.get());
    }

    @Test
    public void enderecoLigaCadaCampoEGuardaOModelo() {
        FragmentCadastroEnderecoFormularioBinding b = FragmentCadastroEnderecoFormularioBinding.inflate(LayoutInflater.from(tela));
        // The 14 views must be distinct objects, so each id binds its own view. Each input is
        // expected to sit two parents below its wrapper field.
        List<View> campos = Arrays.asList(b.bairro, b.cep, b.cidade, b.email, b.endereco, b.estado, b.numero, b.txtFieldBairro,
                b.txtFieldCEP, b.txtFieldCidade, b.txtFieldComplemento, b.txtFieldEnderecp, b.txtFieldEstado, b.txtFieldNumero);
        assertEquals(14, new HashSet<>(campos).size());
        assertSame(b.cep.getParent().getParent(), b.txtFieldCEP);
        assertSame(b.bairro.getParent().getParent(), b.txtFieldBairro);
        CadastroEnderecoViewModel vm = new CadastroEnderecoViewModel();
        b.setModel(vm);
        assertSame(vm, b.getModel());
        assertNotSame(b.txtFieldComplemento, b.txtFieldEnderecp);
    }
}
