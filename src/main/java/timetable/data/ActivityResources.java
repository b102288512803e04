package timetable.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * Resources of an activity by position. Each position holds a
 * <a href=Resource.html>Resource</a> or a <a href=ResourceGroup.html>ResourceGroup</a>
 * (conjunctive: all its members are needed, disjunctive: one of them).
 */
public class ActivityResources {

    protected Vector resources=new Vector();

    public int size() {
        return resources.size();
    }

    private Object get(int i) {
        try {
            return resources.get(i);
        } catch(ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Tests whether the position holds a group.
     */
    public boolean isGroup(int i) {
        return get(i) instanceof ResourceGroup;
    }

    /**
     * Gets the resource of the position.
     * @return the resource, null if the position is missing or holds a group
     */
    public Resource getResource(int i) {
        Object o=get(i);
        if (o instanceof Resource) return (Resource)o;
        return null;
    }

    /**
     * Gets the group of the position.
     * @return the group, null if the position is missing or holds a single resource
     */
    public ResourceGroup getResources(int i) {
        Object o=get(i);
        if (o instanceof ResourceGroup) return (ResourceGroup)o;
        return null;
    }

    public void add(Resource resource) {
        resources.add(resource);
    }

    public void add(ResourceGroup group) {
        resources.add(group);
    }

    public void set(int i, Resource resource) {
        resources.set(i,resource);
    }

    public void set(int i, ResourceGroup group) {
        resources.set(i,group);
    }

    /**
     * Removes the last position holding this resource.
     */
    public void remove(Resource resource) {
        for (int i=size()-1;i>=0;i--) {
            if (resources.get(i)==resource) {
                resources.remove(i);
                return;
            }
        }
    }

    /**
     * Removes the last position holding this group.
     */
    public void remove(ResourceGroup group) {
        for (int i=size()-1;i>=0;i--) {
            if (resources.get(i)==group) {
                resources.remove(i);
                return;
            }
        }
    }

    /**
     * Creates the copy of the positions; the resources and groups are the same objects.
     */
    public Object clone() {
        ActivityResources r=new ActivityResources();
        for (int i=0;i<size();i++) r.resources.add(resources.get(i));
        return r;
    }

    public String toString() {
        StringBuffer b=new StringBuffer();
        b.append("{");
        for (int i=0;i<size();i++) {
            if(i!=0) b.append(", ");
            if (isGroup(i)) {
                b.append(getResources(i).toString());
            } else {
                b.append(getResource(i).shortCut);
            }
        }
        b.append("}");
        return b.toString();
    }

    public void write(ObjectOutputStream out, ResourceGroup allResources) throws IOException {
        out.writeInt(size());
        for (int i=0;i<size();i++) {
            out.writeBoolean(isGroup(i));
            if (isGroup(i)) {
                getResources(i).write(out,allResources);
            } else {
                getResource(i).write(out,allResources);
            }
        }
    }

    public static ActivityResources read(ObjectInputStream in, ResourceGroup allResources) throws IOException, ClassNotFoundException {
        ActivityResources r=new ActivityResources();
        int nrPositions=in.readInt();
        for (int i=0;i<nrPositions;i++) {
            if (in.readBoolean()) {
                r.add(ResourceGroup.read(in,allResources));
            } else {
                r.add(Resource.read(in,allResources));
            }
        }
        return r;
    }

}
