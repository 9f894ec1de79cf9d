/*
 * Registers three layouts and three BR names, and creates a binding only when the requested layout
 * id and the root view's tag name the same layout. The two tables are filled once in the static
 * block and only read afterward. getLayoutId and convertBrIdToString look values up in those
 * tables, and getDataBinder checks the three layouts in turn. Any layout it does not recognise
 * gives null rather than an exception.
 */
package br.com.tortetra.taxi.drivermachine;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.tortetra.taxi.drivermachine.databinding.AceiteServiceBindingImpl;
import br.com.tortetra.taxi.drivermachine.databinding.FragmentCadastroDadosPessoaisFormularioBindingImpl;
import br.com.tortetra.taxi.drivermachine.databinding.FragmentCadastroEnderecoFormularioBindingImpl;

import java.util.HashMap;

/**
 * Liga cada layout de data binding do app ao seu *BindingImpl (gerado pelo compilador de data
 * binding).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys have the form layout/<name>_0, the same strings getDataBinder compares against the
     * view's tag.
     */
    private static final HashMap<String, Integer> LAYOUTS = new HashMap<>();
    /**
     * Only _all, model and viewmodel get names; other BR ids, such as cpf, return null from
     * convertBrIdToString, since SparseArray.get yields null for a missing key.
     */
    private static final SparseArray<String> BR_NOMES = new SparseArray<>();

    static {
        LAYOUTS.put("layout/aceite_service_0", R.layout.aceite_service);
        LAYOUTS.put("layout/fragment_cadastro_dados_pessoais_formulario_0", R.layout.fragment_cadastro_dados_pessoais_formulario);
        LAYOUTS.put("layout/fragment_cadastro_endereco_formulario_0", R.layout.fragment_cadastro_endereco_formulario);
        BR_NOMES.put(BR._all, "_all");
        BR_NOMES.put(BR.model, "model");
        BR_NOMES.put(BR.viewmodel, "viewmodel");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // An untagged view cannot be matched to any layout, so it raises an exception instead of
        // getting the null returned for unknown layouts.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Both checks must pass: layoutId aceite_service with tag layout/aceite_service_0 yields
        // AceiteServiceBindingImpl, but the same id with any other tag falls through to the next
        // test and finally to null.
        if (layoutId == R.layout.aceite_service && "layout/aceite_service_0".equals(tag)) {
            return new AceiteServiceBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_cadastro_dados_pessoais_formulario && "layout/fragment_cadastro_dados_pessoais_formulario_0".equals(tag)) {
            return new FragmentCadastroDadosPessoaisFormularioBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_cadastro_endereco_formulario && "layout/fragment_cadastro_endereco_formulario_0".equals(tag)) {
            return new FragmentCadastroEnderecoFormularioBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The multi-root variant has no mappings and returns null for every layout id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0, which is never a valid resource id, and avoids unboxing a
        // null Integer.
        Integer id = tag == null ? null : LAYOUTS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return BR_NOMES.get(localId);
    }
}
