package br.com.tortetra.taxi.drivermachine.obj.enumerator;

/**
 * Tipos de corrida oferecidos ao taxista; o id é o da aba da tela de corridas.
 */
public enum TipoCorridaEnum {
    DISPONIVEIS(0),
    PENDENTES(1),
    PROGRAMADAS(2);

    private final int id;

    TipoCorridaEnum(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }
}
