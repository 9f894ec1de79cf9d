package br.com.tortetra.taxi.drivermachine;

/**
 * Os ids das propriedades e variáveis de data binding (gerados pelo compilador de data binding).
 */
public class BR {
    public static final int _all = 0;
    public static final int cpf = 7;
    public static final int email = 8;
    public static final int nome = 11;
    public static final int model = 12;
    public static final int genero = 14;
    public static final int telefoneContato = 18;
    public static final int viewmodel = 19;
}
