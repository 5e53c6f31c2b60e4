package com.amazon.whisperplay;

import java.util.ArrayList;
import java.util.List;

public class ServiceEndpointDiff {

    private List<ServiceEndpoint> addedList = new ArrayList<ServiceEndpoint>();
    private List<ServiceEndpoint> removedList= new ArrayList<ServiceEndpoint>();
    private List<ServiceEndpoint> changedList = new ArrayList<ServiceEndpoint>();

    /**
     * Creates a ServiceEndpointDiff which shows the difference between two
     * snapshots of available endpoints.
     * @param oldSnapshot The old snapshot of endpoints
     * @param newSnapshot The new snapshot of endpoints
     */
    public ServiceEndpointDiff(List<ServiceEndpoint> oldSnapshot,
                               List<ServiceEndpoint> newSnapshot){

        // Empty snapshots are accepted. An empty old snapshot reports every new endpoint as added,
        // and an empty new one reports every old endpoint as removed.
        if(oldSnapshot == null) throw new IllegalArgumentException(
                "old snapshot cannot be null");
        if(newSnapshot == null) throw new IllegalArgumentException(
                "new snapshot cannot be null");

        // removeAll matches by equals(), while getIndex matches only by uuid and service id. An
        // endpoint whose uuid and sid stay the same but which is not equal lands in both lists.
        // For example, with old [A(u1,s1,v1)] and new [A(u1,s1,v2), B], A(v2) is changed and B is
        // added.
        List<ServiceEndpoint>addedAndChangedList = this.removeDuplicate(
                newSnapshot, oldSnapshot);
        List<ServiceEndpoint>removedAndChangedList = this.removeDuplicate(
                oldSnapshot, newSnapshot);


        for(ServiceEndpoint endpoint : addedAndChangedList){
            int index = this.getIndex(oldSnapshot, endpoint);
            if(index >= 0){
                //this endpoint has been changed
                this.changedList.add(endpoint);
            }else{
                //This must be a new endpoint
                this.addedList.add(endpoint);
            }
        }

        // An old entry whose uuid and sid still appear in the new snapshot is not reported as
        // removed. Its new version is already in the changed list.
        for(ServiceEndpoint endpoint : removedAndChangedList){
            int index = this.getIndex(newSnapshot, endpoint);
            if(index < 0){
                //This was removed from the snapshot
                this.removedList.add(endpoint);
            }
        }
    }

    /**
     * Returns the list of added services
     * @return The list of added services
     */
    public List<ServiceEndpoint> getAdded(){
        // The internal list is returned, so changes made by the caller alter this diff.
        return this.addedList;
    }

    /**
     * Returns the list of removed services
     * @return The list of removed services
     */
    public List<ServiceEndpoint> getRemoved(){
        return this.removedList;
    }

    /**
     * Returns the list of changed services
     * @return The list of changed services
     */
    public List<ServiceEndpoint> getChanged(){
        return this.changedList;
    }

    /**
     * Remove the endpoints of list1 which also exist in list2
     * @param list1 The list to copy from
     * @param list2 The endpoints to leave out
     * @return A new list with the endpoints of list1 not in list2
     */
    private List<ServiceEndpoint> removeDuplicate(List<ServiceEndpoint> list1,
                                                  List<ServiceEndpoint> list2){

        List<ServiceEndpoint> resultList = new ArrayList<ServiceEndpoint>(list1);
        resultList.removeAll(list2);

        return resultList;
    }

    /**
     * Returns the index of endpoint within snapshot
     * @param snapshot - List to search
     * @param endpoint - The endpoint to get the index of
     * @return -1 if not in the list or the index
     */
    private int getIndex(List<ServiceEndpoint> snapshot, ServiceEndpoint endpoint){

        // Both the uuid and the service id must be non-null here, or equals() throws
        // NullPointerException.
        String endpointUuid = endpoint.getUuid();
        String endpointSid = endpoint.getServiceId();

        int count = snapshot.size();
        for(int i=0; i < count; i++){
            ServiceEndpoint endpointInList = snapshot.get(i);
            if(endpointUuid.equals(endpointInList.getUuid()) &&
                    endpointSid.equals(endpointInList.getServiceId())){
                return i;
            }
        }
        return -1;
    }
}
