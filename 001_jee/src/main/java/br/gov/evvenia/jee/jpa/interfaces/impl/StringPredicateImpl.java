package br.gov.evvenia.jee.jpa.interfaces.impl;

import br.gov.evvenia.jee.enumeration.ComparisonOperatorsEnum;
import br.gov.evvenia.jee.jpa.interfaces.ITypedPredicate;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;

/** Implementação para cláusulas de comparação String. */
public class StringPredicateImpl implements ITypedPredicate {

	/**
	 * fieldValue and operator must be non-null, because toString and the switch dereference them.
	 */
	@Override
	public Predicate getPredicate(CriteriaBuilder cb, Root<?> from, String fieldName, Object fieldValue,
			ComparisonOperatorsEnum operator) {

		// recuperando o valor a ser passado para o parâmetro da cláusula
		String stringValue = getStringValueByOperator(fieldValue, operator);

		// criando a cláusula
		if (StringUtils.containsIgnoreCase(operator.toString(), "like")) {
			// Both the column and the value are lowercased, so the match ignores case. The value
			// already carries the % wildcards added by getStringValueByOperator.
			return cb.like(cb.lower(from.<String>get(fieldName)), stringValue.toLowerCase());
		}
		else if (ComparisonOperatorsEnum.EQ.equals(operator)) {
			return cb.equal(cb.lower(from.<String>get(fieldName)), stringValue.toLowerCase());
		}

		// GT, LT and NQ have no branch and yield null, so callers must skip null predicates.
		return null;
	}

	/**
	 * Obtem o valor a ser comparado de acordo com o operador escolhido.
	 *
	 * @param fieldValue
	 *            Valor do filtro digitado no formulário de consulta.
	 * @param operator
	 *            Operador utilizado para realizar a cláusula.
	 * @return String passada para a cláusula.
	 */
	private String getStringValueByOperator(Object fieldValue, ComparisonOperatorsEnum operator) {
		StringBuilder builder = new StringBuilder();
		String stringValue = fieldValue.toString();

		// decidindo o valor a ser passado na consulta de acordo com o operador escolhido
		switch (operator) {
			case EQ:
				builder.append(stringValue);
				break;

			case LIKE_START:
				builder.append(stringValue + "%");
				break;

			case LIKE_END:
				builder.append("%" + stringValue);
				break;

			case LIKE_ANY:
				builder.append("%" + stringValue + "%");
				break;

			// Operators without a case leave the value empty.
			default:
				break;
		}

		return builder.toString();
	}
}
