/*
 * Represents a named variable term that, when substitution is on and its id is in owner.subMap but
 * not owner.bound, is replaced during copy or checked during match. The first substitution is
 * stored in the shared SubInfo.subDone so every later occurrence must equal it.
 */
import java.util.HashSet;

public class Variable extends Term {
	public ID id;
	
	public Variable(ID id){
		this.id = id;
	}
	
	public Expression copy(ProofCheck owner, boolean subbing) throws ProofCheckException {
		//is id in the subMap? if so, return 
		// the expression corresponding to id
		
		//subbing variable for id
		
		if(subbing && owner.subMap.containsKey(id) && !owner.bound.contains(id)){
			//subbing variable
			SubInfo si = (SubInfo)owner.subMap.get(id);
			
			// A substitutable occurrence is only allowed when subAll is set.
			if(!si.subAll){
				throw new ProofCheckException();
			}
			
			Term result;
			
			// The first occurrence copies subWith and caches it, so later occurrences copy the
			// same term.
			if(si.subDone == null){
				result = (Term)si.subWith.copy(owner, false);
				
				si.subDone = result;
			} else {
				result = (Term)si.subDone.copy(owner, false);
			}
			
			// A result holding a currently bound variable would be captured, so it is rejected.
			if(result.containsFreeVar(owner.bound)!= null){
				throw new IncompleteException(result, id);
			}
			
			return result;
		}
		
		return new Variable(id);
	}

	public boolean isAtomic() {
		return true;
	}

	public void addString(StringBuffer buf) {
		id.addString(buf);
	}

	public void match(ProofCheck owner, Expression exp, boolean subbing) throws ProofCheckException {
		SubInfo si = null;
		
		if(subbing && owner.subMap.containsKey(id) && !owner.bound.contains(id)){
			si = (SubInfo)owner.subMap.get(id);
		}
		
		// An identical variable matches unless substitution is forced everywhere.
		if((si == null || !si.subAll) && exp instanceof Variable && 
			(((Variable)exp).id.equals(id))){
			return;
		}
		
		//id does not equal exp, or id must be substituted everywhere
		
		if(si == null){
			throw new ProofCheckException();
		}
		
		try{
			// The first occurrence records exp and checks it against subWith; later ones must
			// match the recorded term.
			if(si.subDone == null){
				si.subDone = (Term)exp;
				si.subWith.match(owner, exp, false);
			} else {
				si.subDone.match(owner, exp, false);
			}
		}catch(ProofCheckException e){
			throw new IncompleteException(id);
		}
		
		if(exp.containsFreeVar(owner.bound) != null){
			throw new IncompleteException((Term)exp, id);
		}
	}
	
	public ID containsFreeVar(HashSet vars){
		if(vars.contains(id)){
			return id;
		}
		
		return null;
	}
}
