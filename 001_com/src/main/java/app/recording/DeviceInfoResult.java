/*
 * Holds a Thrift-annotated pair of an integer result code and an optional DeviceInfo, with copy,
 * equality, hashing, ordering and text output. Because an int cannot be null, the result code's
 * presence is kept in a one-slot flag array, while deviceInfo counts as present whenever it is
 * non-null. Constructors and setResultCode raise the flag; clear and unsetResultCode lower it.
 * equals and hashCode read only the code's value, while compareTo orders by the flag first and
 * then by the value.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class DeviceInfoResult {

    /**
     * Slot in __isset_vector named by the annotation below; the accessors use the literal 0, so
     * the two must agree.
     */
    private static final int RESULT_CODE_INDEX = 0;

    @TFieldMetadata(id=1,isSetIndex=RESULT_CODE_INDEX)
    public int resultCode;
    @TFieldMetadata(id=2)
    public DeviceInfo deviceInfo;

    // Tracks whether resultCode has been explicitly set
    private boolean[] __isset_vector = new boolean[1];

    public DeviceInfoResult()
    {
    }

    /**
     * Raises the flag even when 0 is passed, so an explicit zero can be told apart from the
     * default.
     */
    public DeviceInfoResult(int resultCode, DeviceInfo deviceInfo)
    {
        this();
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfoResult(DeviceInfoResult other)
    {
        // The flag is copied along with the value, so the copy reports the same isSet state;
        // deviceInfo is rebuilt with DeviceInfo's copy constructor instead of sharing the source's
        // reference.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.isSetDeviceInfo())
            this.deviceInfo = new DeviceInfo(other.deviceInfo);
    }

    public DeviceInfoResult copy()
    {
        return new DeviceInfoResult(this);
    }

    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.deviceInfo = null;
    }

    public int getResultCode()
    {
        return this.resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
    }

    public void unsetResultCode() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetResultCode() {
        return this.__isset_vector[0];
    }

    public void setResultCodeIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public DeviceInfo getDeviceInfo()
    {
        return this.deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo)
    {
        this.deviceInfo = deviceInfo;
    }

    public void unsetDeviceInfo()
    {
        this.deviceInfo = null;
    }

    public boolean isSetDeviceInfo() {
        return this.deviceInfo != null;
    }

    /**
     * Presence of deviceInfo comes only from its being non-null, so true does nothing and false
     * clears it.
     */
    public void setDeviceInfoIsSet(boolean value) {
        if (!value)
            this.deviceInfo = null;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if ((that instanceof DeviceInfoResult))
            return fieldsEqual((DeviceInfoResult)that);
        return false;
    }

    /**
     * Returns false at the first difference: resultCode by value whatever its flag, then
     * deviceInfo, which must be present in both or in neither and, when present in both, must pass
     * DeviceInfo.isEqualTo.
     */
    public boolean fieldsEqual(DeviceInfoResult that) {
        if (that == null)
            return false;
        if (this.resultCode != that.resultCode)
        {
            return false;
        }if ((((this.isSetDeviceInfo()) || (that.isSetDeviceInfo())) && ((!this.isSetDeviceInfo()) || (!that.isSetDeviceInfo()))) || ((this.isSetDeviceInfo()) && (that.isSetDeviceInfo()) && (!this.deviceInfo.isEqualTo(that.deviceInfo))))
        {
            return false;
        }return true;
    }

    @Override
    public int hashCode()
    {
        HashCodeBuilder hcb = new HashCodeBuilder();

        // Presence is fixed at true, so resultCode always enters the hash, in step with
        // fieldsEqual comparing it regardless of its flag.
        boolean present_resultCode = true;
        hcb.append(present_resultCode);
        if (present_resultCode) {
            hcb.append(this.resultCode);
        }
        boolean present_deviceInfo = isSetDeviceInfo();
        hcb.append(present_deviceInfo);
        if (present_deviceInfo) {
            hcb.append(this.deviceInfo);
        }
        return hcb.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // Objects of another class are ordered by class name; a null argument throws
        // NullPointerException at getClass.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        DeviceInfoResult other = (DeviceInfoResult)otherObject;

        int lastComparison = 0;

        // Flags are compared before values, so a default object and one after setResultCode(0)
        // differ here although both hold 0.
        lastComparison = TBaseHelper.compareTo(__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetDeviceInfo(), other.isSetDeviceInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDeviceInfo()) {
            lastComparison = this.deviceInfo.compareTo(other.deviceInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public void validate() throws TException
    {
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer("DeviceInfoResult(");
        sb.append("resultCode:");
        sb.append(this.resultCode);
        sb.append(", ");
        sb.append("deviceInfo:");
        if (this.deviceInfo == null)
            sb.append("null");
        else {
            sb.append(this.deviceInfo);
        }
        sb.append(")");
        return sb.toString();
    }
}
