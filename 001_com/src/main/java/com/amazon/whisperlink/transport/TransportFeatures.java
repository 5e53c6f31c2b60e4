package com.amazon.whisperlink.transport;

import java.util.HashMap;
import java.util.Map;

/**
 * TransportFeatures provides a map of data related to the Transport/Protocol it 
 * describes.  It provides one reserved field (Priority) and a mechanism to 
 * describe other data features as needed in the TransportFeatures.Feature enum.
 */
public class TransportFeatures implements Comparable<TransportFeatures> {
    
    private static final String TAG = TransportFeatures.class.getSimpleName();
    
    /**
     * Used when PRIORITY is unset or not an Integer.
     */
    private static int DEFAULT_PRIORITY = 10;
    
    /**
     * This Enum represents the features in the TransportFeatures map
     * All of the features either get a value of a Integer or a Boolean
     * This compliments FeatureFilter.FeatureFilterBuilder
     *
     */
    public enum Feature {
        PRIORITY ("priority"),
        DATA_CHANNEL ("dataChannel"),
        DATA_CHANNEL_RELIABILITY ("dataChannelReliability");
        
        private final String text;
        
        Feature(String text) {
            this.text = text;
        }
        
        public String toString() {
            return text;
        }
    }
    
    /**
     * A FeatureFilter is used to filter other TransportFeatures maps via TransportFeatures.matches()
     *  See note under TransportFeatures.matches for details about filtering Priority
     */
    public static class FeatureFilter {
        private Map<Feature, Object> features;
        
        private FeatureFilter (Map<Feature,Object> features) {
            this.features = features;
        }

        /**
         * FeatureFilterBuilder is used to construct a FeatureFilter
         * Feautures can be added to the FeatureFilter by chaining method calls 
         * @see FeatureFilter for more information about FeatureFilter
         */
        public static class FeatureFilterBuilder {
            
            private Map<Feature,Object> features = new HashMap<Feature,Object>();
            
            /**
             * Sets filter for DATA_CHANNEL Feature
             * @param dataChannel
             * @return Updated Builder with DATA_CHANNEL Feature
             */
            public FeatureFilterBuilder dataChannel(boolean dataChannel) {
                this.features.put(Feature.DATA_CHANNEL, dataChannel);
                return this;
            }

           /**
            *  Sets filter for DATA_CHANNEL_RELIABILITY Feature
            * @param dataChannelReliability
            * @return Updated Builder with DATA_CHANNEL_RELIABILITY Feature
            */
            public FeatureFilterBuilder dataChannelReliability(boolean dataChannelReliability) {
                this.features.put(Feature.DATA_CHANNEL_RELIABILITY, dataChannelReliability);
                return this;
            }

            /**
             * Constructs and new FeatureFilter from the input contained in the Builder
             * @return New FeatureFilter
             */
            public FeatureFilter build() {
                // The builder's own map is handed over, not copied. Further calls on the same
                // builder change filters it has already built.
                return new FeatureFilter(this.features);
            }
        }
    }
    
    /**
     * Features of this transport
     */
    private Map<Feature,Object> features = new HashMap<Feature,Object>();

    /**
     * @return Priority for this feature set.  Default is DEFAULT_PRIORITY above
     */
    public int getPriority() {
        if (this.features.containsKey(Feature.PRIORITY)) {
            Object val = this.features.get(Feature.PRIORITY);
            if (val instanceof Integer) {
                return (Integer)val;
            }
        }
        return DEFAULT_PRIORITY;
    }

    public void setPriority(int priority) {
        // Priority is stored boxed so that getPriority's Integer check accepts it.
        this.features.put(Feature.PRIORITY, new Integer(priority));
    }

    public TransportFeatures withDataChannel(boolean dataChannel) {
        this.features.put(Feature.DATA_CHANNEL, dataChannel);
        return this;
    }

    public TransportFeatures withDataChannelReliability(boolean dataChannelReliability) {
        this.features.put(Feature.DATA_CHANNEL_RELIABILITY, dataChannelReliability);
        return this;
    }

    @Override
    public int compareTo(TransportFeatures o) {
        // Orders by ascending priority: a priority of 5 sorts before 10.
        return this.getPriority() - o.getPriority();
    }
    
    /**
     * Compares the values in this TransportFeatures to the values in the passed
     *  in FeatureFilter.  Used to find TransportFeatures which support a given
     *  set of features.  
     *   Note: will do greater than or equal comparisons for any int fields
     * @param filter
     * @return True or False based on whether feature map supports features set in filter
     */
    public boolean matches(FeatureFilter filter) {
        // A null or empty filter matches nothing; it does not match everything.
        if (filter.features == null || filter.features.size() == 0) {
            return false;
        }
        
        Object o;
        for (Map.Entry<Feature, Object> e : filter.features.entrySet()) {
            // Any feature the filter names must be present here, or the match fails.
            if ((o = this.features.get(e.getKey())) == null) {
                return false;
            }
            
            switch (e.getKey()) {
            case PRIORITY:
                if (!(o instanceof Integer)) {
                    return false;
                }
                // Priority must be at least the filter's value: 12 passes a filter of 10, 8 does
                // not.
                if ((Integer)o < (Integer)e.getValue()) {
                    return false;
                }
                break;
            case DATA_CHANNEL:
                // Fallthrough
            case DATA_CHANNEL_RELIABILITY:
                if (!(o instanceof Boolean)) {
                    return false;
                }
                // Boolean features must be equal: a filter asking for false rejects a transport
                // that has true.
                if (((Boolean)o).booleanValue() != ((Boolean)e.getValue()).booleanValue()) {
                    return false;
                }
                break;
            }
        }
        return true;
    }

}
