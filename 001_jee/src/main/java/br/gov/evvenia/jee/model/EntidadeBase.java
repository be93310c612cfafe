package br.gov.evvenia.jee.model;

import java.io.Serializable;

/**
 * Base das entidades da aplicação.
 *
 * <p>
 * K - Tipo do identificador (chave primária) da entidade.
 * </p>
 *
 */
public abstract class EntidadeBase<K extends Serializable> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * @return A chave primária da entidade, nula enquanto não persistida.
     */
    public abstract K getId();
}
