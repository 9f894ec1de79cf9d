/*
 * Binding helpers for registration forms: a mask watcher per EditText kept in a view tag, focus
 * listeners, and dates shown and chosen through DatePickerDialog. The date helpers read and write
 * ObservableField<Date> values. Date limits are read each time the picker opens.
 */
package br.com.tortetra.taxi.drivermachine.viewmodels;

import android.app.DatePickerDialog;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ObservableField;

import br.com.tortetra.taxi.drivermachine.R;
import br.com.tortetra.taxi.drivermachine.textwatchers.WeakEditTextWatcherInstantiator;

import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Os adaptadores de data binding dos formulários de cadastro.
 */
public class CustomBindings {

    /**
     * Troca o watcher de máscara do campo pelo do instanciador (nenhum quando é null).
     */
    public static void bindTextWeakRefWatcher(EditText editText, WeakEditTextWatcherInstantiator instanciador) {
        // The tag holds the watcher added by the last binding, so rebinding removes it first
        // rather than stacking watchers on the field.
        TextWatcher anterior = (TextWatcher) editText.getTag(R.id.tag_text_watcher);
        if (anterior != null) {
            editText.removeTextChangedListener(anterior);
        }
        TextWatcher watcher = instanciador == null ? null : instanciador.instanciar(editText);
        if (watcher != null) {
            editText.addTextChangedListener(watcher);
        }
        // The tag is set to null when there is no watcher, so the next binding has nothing to
        // remove.
        editText.setTag(R.id.tag_text_watcher, watcher);
    }

    public static void bindFocusChange(View view, View.OnFocusChangeListener listener) {
        // Replaces any focus listener the view already has.
        view.setOnFocusChangeListener(listener);
    }

    /**
     * Com performClick, ganhar o foco também clica no campo (abre o seletor).
     */
    public static void bindFocusChangePerformClick(View view, View.OnFocusChangeListener listener, boolean performClick) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && performClick) {
                // The click happens before the forwarded listener runs, and only when focus is
                // gained.
                v.performClick();
            }
            if (listener != null) {
                listener.onFocusChange(v, hasFocus);
            }
        });
    }

    public static void bindTextViewDate(TextView view, Date data, String semData) {
        // A null date shows the semData text.
        view.setText(data == null ? semData : new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(data));
    }

    /**
     * Um toque abre o seletor de data (limitado a minDate e maxDate) e a data escolhida vai para data.
     */
    public static void bindTextViewDateClicks(TextView view, ObservableField<Date> data, ObservableField<Date> maxDate,
                                              ObservableField<Date> minDate, int tema) {
        view.setOnClickListener(v -> {
            Calendar calendario = Calendar.getInstance();
            if (data != null && data.get() != null) {
                // The picker opens on the current value, otherwise on maxDate, otherwise on today.
                calendario.setTime(data.get());
            } else if (maxDate != null && maxDate.get() != null) {
                calendario.setTime(maxDate.get());
            }
            DatePickerDialog dialog = new DatePickerDialog(v.getContext(), tema, (picker, ano, mes, dia) -> {
                Calendar escolhida = Calendar.getInstance();
                // clear zeroes the time fields, so the stored date is local midnight. The picker's
                // month is zero-based, as Calendar.set expects.
                escolhida.clear();
                escolhida.set(ano, mes, dia);
                if (data != null) {
                    data.set(escolhida.getTime());
                }
            }, calendario.get(Calendar.YEAR), calendario.get(Calendar.MONTH), calendario.get(Calendar.DAY_OF_MONTH));
            if (maxDate != null && maxDate.get() != null) {
                // Limits are taken from the fields when the picker opens, so a change to them
                // applies the next time it opens.
                dialog.getDatePicker().setMaxDate(maxDate.get().getTime());
            }
            if (minDate != null && minDate.get() != null) {
                dialog.getDatePicker().setMinDate(minDate.get().getTime());
            }
            dialog.show();
        });
    }

    /**
     * O erro do campo pelo id do texto; null tira o erro.
     */
    public static void setError(TextInputLayout layout, Integer erro) {
        // The Integer type lets binding pass null to clear the error.
        layout.setError(erro == null ? null : layout.getContext().getString(erro));
    }
}
