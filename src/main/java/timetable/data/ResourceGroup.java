package timetable.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import timetable.util.Config;
import timetable.util.TimetableException;

/**
 * This class is connected with class Resource, object of this class are 
 * constructed from resources.
 * @see timetable.data.Resource
 **/
public class ResourceGroup  {

	protected Vector resources=new Vector();
	public String shortCut=null;
	public String note=null;
	public String name=null;
	public boolean changed=false;
	public boolean conjunctive=false;
    
	public ResourceGroup() {
	}

	public ResourceGroup(String name) {
		this.name=name;
	}
 
	public ResourceGroup(Resource resource) {
		resources.add(resource);
	}

	public ResourceGroup(Resource []resource) {
		for (int i=0;i<resource.length;i++) resources.add(resource[i]);
	}

	public void setName(String name) {
		this.name=name;
		changed=true;
	}

	public String getName() {
		return name;
	}

	public void add(Resource resource) {
		resources.add(resource);
		changed=true;
	}
    
	public void remove(Resource resource) {
		resources.remove(resource);
		changed=true;
	}

	public boolean isChanged() {
		return changed;
	}

	public boolean isInGroup(Resource resource) {
		boolean b=false;
		for(int i=0;i<size();i++) {
			if(get(i)==resource) {
				b=true;
			}
		}
		return b;
	}
    
	public void removeAll() {
		resources.clear();
	}

	public int size() {
		return resources.size();
	}
    
	public Resource get(int i) {
		try {
			return (Resource)resources.get(i);
		} catch(ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	public void set(int i,Resource resource) {
		resources.set(i,resource);
	}
    
    public int indexOf(Resource resource) {
	return resources.indexOf(resource);
    }
    
	/** 
	 * Tests whether exist resource free at all slots between 
	 * <code>slot</code> and <code>slot+length</code>.
	 * @param slot Activity start slot.
	 * @param length Activity length.
	 * @return boolean true if there is resource free at all slots between 
	 * <code>slot</code> and <code>slot+length</code>
	 */
	public boolean isOneFreeAt(int slot,int length) {
		for (int i=0;i<size();i++) {
			if (get(i).isFreeAt(slot,length)) return true;
		}
		return false;
	}

	/** 
	 * Tests whether all resources are free at all slots between 
	 * <code>slot</code> and <code>slot+length</code>.
	 * @param slot Activity start slot.
	 * @param length Activity length.
	 * @return boolean true if all resources are free at all slots between 
	 * <code>slot</code> and <code>slot+length</code>
	 */
	public boolean isAllFreeAt(int slot,int length) {
		for (int i=0;i<size();i++) {
			if (!get(i).isFreeAt(slot,length)) return false;
		}
		return true;
	}
    
	public boolean canOneBeFreeAt(int slot,int length) {
		for (int i=0;i<size();i++) {
			if (get(i).canBeFreeAt(slot,length)) return true;
		}
		return false;
	}
    
	public boolean canAllBeFreeAt(int slot,int length) {
		for (int i=0;i<size();i++) {
			if (!get(i).canBeFreeAt(slot,length)) return false;
		}
		return true;
	}
    
	public int countFreeAt(int slot,int length) {
		int sum=0;
		for (int i=0;i<size();i++) {
			if (get(i).isFreeAt(slot,length)) sum++;
		}
		return sum;
	}
    
	public ResourceGroup getFreeAt(int slot,int length) {
		ResourceGroup g=new ResourceGroup();
		for (int i=0;i<size();i++) {
			if (get(i).isFreeAt(slot,length)) {g.add(get(i));}
		}
		return g;
	}
    
	/**
	 * Creates the copy of a resource group.
	 * @return Copy of the <a href="ResourceGroup.html">ResourceGroup</a>.
	 */
	public Object clone() {
		ResourceGroup g=new ResourceGroup();
		g.setName(getName());
		g.note=note;
		g.shortCut=shortCut;
		g.conjunctive=conjunctive;
		for (int i=0;i<size();i++) g.add(get(i));
		return g;
	}
    
	/**
	 * Verifies the equality of two resource groups.
	 * @param o Objects for comparison
	 * @return boolean true if o is the instance of
	 * <a href="ResourceGroup.html">ResourceGroup</a> and have the same content
	 */
	public boolean equals(Object o) {
      if (o==null) return false;
      if (o instanceof ResourceGroup ) {
        ResourceGroup g=(ResourceGroup)o;
        if(shortCut==null&&shortCut!=g.shortCut) return false;
        if(shortCut!=null&&!shortCut.equals(g.shortCut)) return false;
        if(name==null&&name!=g.name) return false;
        if(name!=null&&!name.equals(g.name)) return false;
        if(conjunctive!=g.conjunctive) return false;
        if(size()!=g.size()) return false;
        for(int i=0;i<size();i++) {
          if(g.get(i)!=get(i)) return false;
        }
        return true;
      } else {
        return false;
      }
	}
    
	public boolean haveSameContent(ResourceGroup r) {
		if (r==null) return false;
		if (r.size()!=size()) return false;
		for (int i=0;i<size();i++) {
			if (r.indexOf(get(i))<0) return false;
		}
		return true;
	}
  
  protected void write(ObjectOutputStream out,ActivityGroup allActivities) throws IOException {
    out.writeInt(size());
    for (int i=0;i<size();i++) {
      get(i).write(out,allActivities);
    }
  }
 	
 	protected static ResourceGroup read(ObjectInputStream in, Config config) throws IOException, ClassNotFoundException, TimetableException {
    int nrResources=in.readInt();      
    ResourceGroup g=new ResourceGroup();
    for (int i=0; i<nrResources; i++) {
      g.add(Resource.read(in,config));
    }
    return g;
  }
 	
  protected void init(ActivityGroup allActivities) {
    for (int i=0;i<size();i++) {
      get(i).init(allActivities);
    }
  }
  
  protected void write(ObjectOutputStream out,ResourceGroup allResources) throws IOException {
    out.writeObject(name);
    out.writeObject(shortCut);
    out.writeObject(note);
    out.writeBoolean(conjunctive);
    out.writeInt(size());
    for (int i=0;i<size();i++) {
      get(i).write(out,allResources);
    }
    changed=false;
  }
  
 	protected static ResourceGroup read(ObjectInputStream in, ResourceGroup allResources) throws IOException, ClassNotFoundException {
 		String name=(String)in.readObject();
 		String shortCut=(String)in.readObject();
 		String note=(String)in.readObject();		
 		boolean conjunctive=in.readBoolean();
		int nrResources=in.readInt();      
 		ResourceGroup g=new ResourceGroup();
 		g.name=name;
 		g.shortCut=shortCut;
 		g.note=note;
		g.conjunctive=conjunctive;
 		for (int i=0;i<nrResources;i++) {
 			g.add(Resource.read(in,allResources));
		}
 		return g;
 	}
    
	public String toString() {
      StringBuffer b=new StringBuffer();
      b.append("{");
      for (int i=0;i<size();i++) {
        if(i!=0) b.append(", ");
        b.append(get(i).shortCut);
      }
      b.append("}");
      return b.toString();
	}

}
