/*
 * Stateless bean over PersistenceBase for Pessoa. It adds a criteria query that filters one named
 * field by one comparison operator through PredicateUtil.
 */
package br.gov.evvenia.jee.teste;

import br.gov.evvenia.jee.enumeration.ComparisonOperatorsEnum;
import br.gov.evvenia.jee.persistence.impl.PersistenceBase;
import br.gov.evvenia.jee.util.PredicateUtil;

import java.util.AbstractMap.SimpleEntry;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

@Stateless
public class PessoaServico extends PersistenceBase<Pessoa, Long> {

    public List<Pessoa> filtrar(String campo, Object valor, ComparisonOperatorsEnum operador) {
        CriteriaBuilder cb = getEntityManager().getCriteriaBuilder();
        CriteriaQuery<Pessoa> consulta = cb.createQuery(Pessoa.class);
        Root<Pessoa> raiz = consulta.from(Pessoa.class);
        // The field and value travel as a single map entry.
        Predicate predicado = PredicateUtil.doConstructPredicateByEntry(cb, raiz,
                new SimpleEntry<String, Object>(campo, valor), Pessoa.class, operador);
        // A null predicate leaves the query without a where clause, so every Pessoa row is
        // returned, as the test expects for a field the entity does not declare.
        if (predicado != null) {
            consulta.where(predicado);
        }
        return getEntityManager().createQuery(consulta).getResultList();
    }
}
