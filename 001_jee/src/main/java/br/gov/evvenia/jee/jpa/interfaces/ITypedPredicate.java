package br.gov.evvenia.jee.jpa.interfaces;

import br.gov.evvenia.jee.enumeration.ComparisonOperatorsEnum;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

/** Contrato para construtores de Predicate com tipos mais específicos. */
public interface ITypedPredicate {

	/**
	 * Deverá produzir o predicado para o campo de acordo com seu melhor entendimento
	 *
	 * @param cb
	 *            A CriteriaBuilder de sua consulta.
	 * @param from
	 *            A Root de sua consulta.
	 * @param fieldName
	 *            Nome do campo a ser atribuído a cláusula.
	 * @param fieldValue
	 *            Valor esperado do campo a ser atribuído a cláusula.
	 * @param operator
	 *            Operador relacional a ser realizado.
	 * @return Predicado para cláusula.
	 */
	public Predicate getPredicate(CriteriaBuilder cb, Root<?> from, String fieldName, Object fieldValue,
			ComparisonOperatorsEnum operator);
}
