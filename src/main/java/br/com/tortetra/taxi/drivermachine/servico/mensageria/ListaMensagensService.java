package br.com.tortetra.taxi.drivermachine.servico.mensageria;

import android.content.Context;

import br.com.tortetra.taxi.drivermachine.obj.json.ListaMensagensObj;
import br.com.tortetra.taxi.drivermachine.servico.core.ICallback;
import br.com.tortetra.taxi.drivermachine.servico.core.ServicoCore;

/**
 * As mensagens de uma conversa depois da última que o app tem.
 */
public class ListaMensagensService extends ServicoCore<ListaMensagensObj> {

    public ListaMensagensService(Context context, ICallback callback) {
        super(context, callback, "mensageria/mensagens", ListaMensagensObj.class);
    }
}
