package br.gov.evvenia.jee.business;

import java.util.Set;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Validator;

/** Base dos EJBs de negócio: contexto de persistência da aplicação e validação de entidades. */
public abstract class NegocioBase {

    /** Contexto de persistência da unidade de persistência da aplicação. */
    @PersistenceContext
    private EntityManager entityManager;

    /** Validador do Bean Validation provido pelo container. */
    @Inject
    private Validator validator;

    protected EntityManager getEntityManager() {
        return entityManager;
    }

    /**
     * Valida a entidade pelas restrições do Bean Validation.
     * @param entity A entidade a ser validada.
     * @throws ConstraintViolationException Caso alguma restrição seja violada.
     */
    protected <T> void validate(T entity) {
        Set<ConstraintViolation<T>> violacoes = validator.validate(entity);
        if (!violacoes.isEmpty()) {
            throw new ConstraintViolationException(violacoes);
        }
    }
}
