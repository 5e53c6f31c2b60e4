/*
 * Collects the changed properties due to one subscriber into two sets, ordinary and extended, so
 * the broker can send each kind through its own callback. The sets drop duplicates according to
 * Property equals/hashCode. Both getters return a fresh ArrayList copy in the set's iteration
 * order, so callers can change the result without touching this holder.
 */
package com.amazon.whisperlink.core.eventnotifier;

import com.amazon.whisperlink.service.event.Property;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PropertiesList {

    private Set<Property> extendedProperties;
    private Set<Property> properties;

    public PropertiesList() {
        extendedProperties = new HashSet<Property>();
        properties = new HashSet<Property>();
    }

    public void addExtendedProperty(Property extendedProperty) {
        extendedProperties.add(extendedProperty);
    }

    public void addProperty(Property property) {
        properties.add(property);
    }

    public List<Property> getProperties() {
        List<Property> properties = new ArrayList<Property>(this.properties.size());
        properties.addAll(this.properties);
        return properties;
    }

    public List<Property> getExtendedProperties() {
        List<Property> extendedProperties = new ArrayList<Property>(this.extendedProperties.size());
        extendedProperties.addAll(this.extendedProperties);
        return extendedProperties;
    }

    /**
     * The two presence checks let the broker skip a send, and its notifiable-property lookup, when
     * that kind has nothing to deliver.
     */
    public boolean arePropertiesPresent() {
        return properties.size() > 0;
    }

    public boolean areExtendedPropertiesPresent() {
        return extendedProperties.size() > 0;
    }

    @Override
    public String toString() {
        return "Properties [" + properties + "] : Extended Properties [" + extendedProperties + "]";
    }
}
