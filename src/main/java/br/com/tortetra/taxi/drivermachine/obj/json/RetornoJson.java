package br.com.tortetra.taxi.drivermachine.obj.json;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Base das requisições e respostas do servidor: a resposta tem a forma
 * {"success": .., "response": .., "errors": {"campo": "texto"}}.
 */
public class RetornoJson<T> implements Serializable {
    private Boolean success;
    private T response;
    private LinkedHashMap<String, String> errors;

    public boolean isSuccess() {
        return success != null && success;
    }

    public T getResponse() {
        return response;
    }

    public String getError(String campo) {
        return errors == null ? null : errors.get(campo);
    }

    /**
     * Os textos de todos os erros, um por linha; null sem erros.
     */
    public String getErros() {
        return errors == null || errors.isEmpty() ? null : String.join("\n", errors.values());
    }
}
