/*
 * Abstract CRUD base that works through the entity manager inherited from NegocioBase: reads use
 * SUPPORTS, joining a transaction only if one exists, while writes and deletes use REQUIRED.
 * gravar chooses insert or update from the entity's id, and delete by key goes through obter, so a
 * null key or an unknown row becomes a NegocioException error.
 */
package br.gov.evvenia.jee.persistence.impl;

import br.gov.evvenia.jee.business.NegocioBase;
import br.gov.evvenia.jee.exception.NegocioException;
import br.gov.evvenia.jee.model.EntidadeBase;
import br.gov.evvenia.jee.persistence.Persistence;

import java.io.Serializable;

import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/** Implementação padrão para procedimentos CRUD parametrizáveis. */
public abstract class PersistenceBase<T extends EntidadeBase<K>, K extends Serializable> extends NegocioBase implements Persistence<T, K> {

    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public T obter(Class<T> type, K id) {
        NegocioException.throwExceptionErroIfNull(id, "Erro ao realizar operação. Registro não encontrado.");
        return getEntityManager().find(type, id);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public T gravar(T entity) {
        // Validation runs before either branch, so an invalid entity is neither persisted nor
        // merged.
        validate(entity);
        // if insere
        if (entity.getId() == null) {
            getEntityManager().persist(entity);
            // entidade padronizada para retornar objeto managed pela em memória
            return entity;
        }
        // else atualiza
        else {
            // merge returns a managed copy, so callers must keep the returned object, not the
            // argument.
            return getEntityManager().merge(entity);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void excluir(Class<T> type, K id) {
        // find yields null for an unknown key, which the null check in excluir(T) turns into the
        // error.
        T entidade = obter(type, id);
        excluir(entidade);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void excluir(T entity) {
        NegocioException.throwExceptionErroIfNull(entity, "Erro ao realizar operação. Registro não encontrado.");
        getEntityManager().remove(entity);
    }
}
