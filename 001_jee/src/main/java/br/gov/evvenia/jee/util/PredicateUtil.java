/*
 * Builds one JPA Criteria predicate from a map entry whose key names a field. ReflectionUtil
 * matches the key only against fields declared on the given class itself; PredicateFactory then
 * picks an ITypedPredicate by that field's type, which builds the predicate from field name, entry
 * value and operator.
 */
package br.gov.evvenia.jee.util;

import br.gov.evvenia.jee.enumeration.ComparisonOperatorsEnum;
import br.gov.evvenia.jee.factory.PredicateFactory;
import br.gov.evvenia.jee.jpa.interfaces.ITypedPredicate;

import java.lang.reflect.Field;
import java.util.Map;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

/**
 * Util class to handle with JPA Criteria Predicate construction
 *
 *@see Predicate
 */
public class PredicateUtil {

	
	private PredicateUtil() {}
	
	/**
	 * Construct and return a specific Predicate by field type
	 * 
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Predicate doConstructPredicateByEntry(CriteriaBuilder cb, Root<?> from, Map.Entry<String, Object> entry, Class<?> clazz,
			ComparisonOperatorsEnum operator) {

		PredicateFactory factory = new PredicateFactory();
		Predicate predicate = null;

		Field campo = ReflectionUtil.getMatchFieldByEntry(entry, clazz);
		if (campo != null) {

			ITypedPredicate typedPredicate = factory.getPredicate(campo.getType());
			predicate = typedPredicate.getPredicate(cb, from, campo.getName(), entry.getValue(), operator);
		}

		// Stays null when no field matches the key.
		return predicate;
	}
}
