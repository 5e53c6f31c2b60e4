/*
 * Holds one system-update snapshot in thirteen annotated public fields: five AttemptStatus values,
 * a build name, two millisecond timestamps, an update flag, a manifest id, a force-install flag, a
 * friendly package name and a list of reasons not to install. Object fields count as present when
 * non-null. A long or boolean cannot be null, so each of the five primitive fields instead has a
 * slot in the shared isSetFlags array, addressed by the *_INDEX constants. Primitive setters raise
 * their flag, and clear and the set*Set(false) methods lower it. isEqualTo, hashCode and toString
 * read values alone, while compareTo also checks the flags before comparing primitives.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SystemUpdatesInfo
{

    public SystemUpdatesInfo()
    {
        // The size 5 matches the five *_INDEX constants 0 to 4. Every flag starts false, so a new
        // object reports each primitive as unset even though it holds 0 or false.
        isSetFlags = new boolean[5];
        // The statuses start at DID_NOT_ATTEMPT instead of null, so every has*Status method
        // returns true on a new object. The strings and the list stay null and so count as absent.
        AttemptStatus defaultStatus=AttemptStatus.DID_NOT_ATTEMPT;
        buildVersionNameStatus = defaultStatus;
        lastOSInstallationMillisStatus = defaultStatus;
        lastCheckedMillisStatus = defaultStatus;
        checkedForUpdatesStatus = defaultStatus;
        reasonsNotToInstallStatus = defaultStatus;
    }

    public SystemUpdatesInfo(AttemptStatus buildVersionNameStatus, String buildVersionName, AttemptStatus lastOSInstallationMillisStatus, long lastOSInstallationMillis, AttemptStatus lastCheckedMillisStatus, 
            long lastCheckedMillis, AttemptStatus checkedForUpdatesStatus, boolean updateExists, long manifestId, boolean shouldForceInstall, String packageVersionFriendlyName, AttemptStatus reasonsNotToInstallStatus, 
            List<String> reasonsNotToInstall)
    {
        // Chains to the default constructor first so that isSetFlags exists before the five flag
        // writes below. That call also fills the statuses, which the arguments then overwrite, and
        // a null argument leaves that field absent.
        this();
        this.buildVersionNameStatus = buildVersionNameStatus;
        this.buildVersionName = buildVersionName;
        this.lastOSInstallationMillisStatus = lastOSInstallationMillisStatus;
        this.lastOSInstallationMillis = lastOSInstallationMillis;
        // A primitive passed to this constructor counts as set even when it is 0 or false, so each
        // assignment is paired with raising its flag.
        isSetFlags[LAST_OS_INSTALLATION_MILLIS_INDEX] = true;
        this.lastCheckedMillisStatus = lastCheckedMillisStatus;
        this.lastCheckedMillis = lastCheckedMillis;
        isSetFlags[LAST_CHECKED_MILLIS_INDEX] = true;
        this.checkedForUpdatesStatus = checkedForUpdatesStatus;
        this.updateExists = updateExists;
        isSetFlags[UPDATE_EXISTS_INDEX] = true;
        this.manifestId = manifestId;
        isSetFlags[MANIFEST_ID_INDEX] = true;
        this.shouldForceInstall = shouldForceInstall;
        isSetFlags[SHOULD_FORCE_INSTALL_INDEX] = true;
        this.packageVersionFriendlyName = packageVersionFriendlyName;
        this.reasonsNotToInstallStatus = reasonsNotToInstallStatus;
        // The caller's list is kept by reference, so later changes the caller makes to it show
        // through this object.
        this.reasonsNotToInstall = reasonsNotToInstall;
    }

    public SystemUpdatesInfo(SystemUpdatesInfo other)
    {
        // This constructor does not chain to the default one, so a status that is null in other
        // stays null here instead of becoming DID_NOT_ATTEMPT.
        isSetFlags = new boolean[5];
        // Copies other's flags over the new array. Any object built by these constructors has
        // exactly five flags, so the lengths match.
        System.arraycopy(other.isSetFlags, 0, isSetFlags, 0, other.isSetFlags.length);
        AttemptStatus buildVersionNameStatus;
        if ((buildVersionNameStatus = other.buildVersionNameStatus) != null)
            this.buildVersionNameStatus = buildVersionNameStatus;
        String buildVersionName;
        if ((buildVersionName = other.buildVersionName) != null)
            this.buildVersionName = buildVersionName;
        AttemptStatus lastOSInstallationMillisStatus;
        if ((lastOSInstallationMillisStatus = other.lastOSInstallationMillisStatus) != null)
            this.lastOSInstallationMillisStatus = lastOSInstallationMillisStatus;
        lastOSInstallationMillis = other.lastOSInstallationMillis;
        AttemptStatus lastCheckedMillisStatus;
        if ((lastCheckedMillisStatus = other.lastCheckedMillisStatus) != null)
            this.lastCheckedMillisStatus = lastCheckedMillisStatus;
        lastCheckedMillis = other.lastCheckedMillis;
        AttemptStatus checkedForUpdatesStatus;
        if ((checkedForUpdatesStatus = other.checkedForUpdatesStatus) != null)
            this.checkedForUpdatesStatus = checkedForUpdatesStatus;
        updateExists = other.updateExists;
        manifestId = other.manifestId;
        shouldForceInstall = other.shouldForceInstall;
        String packageVersionFriendlyName;
        if ((packageVersionFriendlyName = other.packageVersionFriendlyName) != null)
            this.packageVersionFriendlyName = packageVersionFriendlyName;
        AttemptStatus reasonsNotToInstallStatus;
        if ((reasonsNotToInstallStatus = other.reasonsNotToInstallStatus) != null)
            this.reasonsNotToInstallStatus = reasonsNotToInstallStatus;
        // The list is rebuilt into a new ArrayList, so adding to or removing from the copy's list
        // leaves the source list unchanged. The String elements themselves are shared. A null
        // source list leaves this field null.
        if (other.reasonsNotToInstall != null)
        {
            List<String> __this__reasonsNotToInstall = new ArrayList<String>();
            String otherElement;
            // The add sits in the loop's update clause, so it runs after each next() has assigned
            // otherElement. A source list ["a","b"] gives a new list ["a","b"] in the same order.
            for (Iterator<String> iter = other.reasonsNotToInstall.iterator(); iter.hasNext(); __this__reasonsNotToInstall.add(otherElement))
                otherElement = iter.next();

            reasonsNotToInstall = __this__reasonsNotToInstall;
        }
    }

    public SystemUpdatesInfo copy()
    {
        // Goes through the copy constructor, so the result has its own list and the same flags as
        // this object.
        return new SystemUpdatesInfo(this);
    }

    /**
     * Returns the object to the state the default constructor gives: statuses back to
     * DID_NOT_ATTEMPT, strings and list null, primitives zeroed and their flags lowered.
     */
    public void clear()
    {
        AttemptStatus defaultStatus=AttemptStatus.DID_NOT_ATTEMPT;
        buildVersionNameStatus = defaultStatus;
        buildVersionName = null;
        lastOSInstallationMillisStatus = defaultStatus;
        // Both steps are needed. Lowering only the flag would keep the old number, and zeroing
        // only the value would still report it as set.
        setLastOSInstallationMillisSet(false);
        lastOSInstallationMillis = 0L;
        lastCheckedMillisStatus = defaultStatus;
        setLastCheckedMillisSet(false);
        lastCheckedMillis = 0L;
        checkedForUpdatesStatus = defaultStatus;
        setUpdateExistsSet(false);
        updateExists = false;
        setManifestIdSet(false);
        manifestId = 0L;
        setShouldForceInstallSet(false);
        shouldForceInstall = false;
        packageVersionFriendlyName = null;
        reasonsNotToInstallStatus = defaultStatus;
        reasonsNotToInstall = null;
    }

    public AttemptStatus getBuildVersionNameStatus()
    {
        return buildVersionNameStatus;
    }

    public void setBuildVersionNameStatus(AttemptStatus buildVersionNameStatus)
    {
        this.buildVersionNameStatus = buildVersionNameStatus;
    }

    public void clearBuildVersionNameStatus()
    {
        // Sets the field to null, which clear() does not do, since clear() restores
        // DID_NOT_ATTEMPT. Afterwards hasBuildVersionNameStatus returns false.
        buildVersionNameStatus = null;
    }

    public boolean hasBuildVersionNameStatus()
    {
        return buildVersionNameStatus != null;
    }

    /**
     * Only false has an effect, and it nulls the field. true does nothing, because an object field
     * is present exactly when it holds a non-null value, and no flag backs it.
     */
    public void setBuildVersionNameStatusSet(boolean value)
    {
        if (!value)
            buildVersionNameStatus = null;
    }

    public String getBuildVersionName()
    {
        return buildVersionName;
    }

    public void setBuildVersionName(String buildVersionName)
    {
        this.buildVersionName = buildVersionName;
    }

    public void clearBuildVersionName()
    {
        buildVersionName = null;
    }

    public boolean hasBuildVersionName()
    {
        return buildVersionName != null;
    }

    /**
     * Same rule as for the status: passing true cannot mark an absent name as present. Call
     * setBuildVersionName with a value instead.
     */
    public void setBuildVersionNameSet(boolean value)
    {
        if (!value)
            buildVersionName = null;
    }

    public AttemptStatus getLastOSInstallationMillisStatus()
    {
        return lastOSInstallationMillisStatus;
    }

    public void setLastOSInstallationMillisStatus(AttemptStatus lastOSInstallationMillisStatus)
    {
        this.lastOSInstallationMillisStatus = lastOSInstallationMillisStatus;
    }

    public void clearLastOSInstallationMillisStatus()
    {
        lastOSInstallationMillisStatus = null;
    }

    public boolean hasLastOSInstallationMillisStatus()
    {
        return lastOSInstallationMillisStatus != null;
    }

    public void setLastOSInstallationMillisStatusSet(boolean value)
    {
        if (!value)
            lastOSInstallationMillisStatus = null;
    }

    public long getLastOSInstallationMillis()
    {
        return lastOSInstallationMillis;
    }

    /**
     * The flag is raised on every call, including for 0, so the flag and not the value records
     * whether a time was given.
     */
    public void setLastOSInstallationMillis(long lastOSInstallationMillis)
    {
        this.lastOSInstallationMillis = lastOSInstallationMillis;
        isSetFlags[LAST_OS_INSTALLATION_MILLIS_INDEX] = true;
    }

    /**
     * Lowers only the flag. The stored number stays, so getLastOSInstallationMillis still returns
     * the old value afterwards.
     */
    public void clearLastOSInstallationMillisSet()
    {
        isSetFlags[LAST_OS_INSTALLATION_MILLIS_INDEX] = false;
    }

    public boolean isLastOSInstallationMillisSet()
    {
        return isSetFlags[LAST_OS_INSTALLATION_MILLIS_INDEX];
    }

    /**
     * Writes the flag directly without touching the value. Calling this with true on a new object
     * gives a field that counts as set while holding 0.
     */
    public void setLastOSInstallationMillisSet(boolean value)
    {
        isSetFlags[LAST_OS_INSTALLATION_MILLIS_INDEX] = value;
    }

    public AttemptStatus getLastCheckedMillisStatus()
    {
        return lastCheckedMillisStatus;
    }

    public void setLastCheckedMillisStatus(AttemptStatus lastCheckedMillisStatus)
    {
        this.lastCheckedMillisStatus = lastCheckedMillisStatus;
    }

    public void clearLastCheckedMillisStatus()
    {
        lastCheckedMillisStatus = null;
    }

    public boolean hasLastCheckedMillisStatus()
    {
        return lastCheckedMillisStatus != null;
    }

    public void setLastCheckedMillisStatusSet(boolean value)
    {
        if (!value)
            lastCheckedMillisStatus = null;
    }

    public long getLastCheckedMillis()
    {
        return lastCheckedMillis;
    }

    /**
     * Uses flag slot 1, which compareTo reads as isSetFlags[1].
     */
    public void setLastCheckedMillis(long lastCheckedMillis)
    {
        this.lastCheckedMillis = lastCheckedMillis;
        isSetFlags[LAST_CHECKED_MILLIS_INDEX] = true;
    }

    public void clearLastCheckedMillisSet()
    {
        isSetFlags[LAST_CHECKED_MILLIS_INDEX] = false;
    }

    public boolean isLastCheckedMillisSet()
    {
        return isSetFlags[LAST_CHECKED_MILLIS_INDEX];
    }

    public void setLastCheckedMillisSet(boolean value)
    {
        isSetFlags[LAST_CHECKED_MILLIS_INDEX] = value;
    }

    public AttemptStatus getCheckedForUpdatesStatus()
    {
        return checkedForUpdatesStatus;
    }

    public void setCheckedForUpdatesStatus(AttemptStatus checkedForUpdatesStatus)
    {
        this.checkedForUpdatesStatus = checkedForUpdatesStatus;
    }

    public void clearCheckedForUpdatesStatus()
    {
        checkedForUpdatesStatus = null;
    }

    public boolean hasCheckedForUpdatesStatus()
    {
        return checkedForUpdatesStatus != null;
    }

    public void setCheckedForUpdatesStatusSet(boolean value)
    {
        if (!value)
            checkedForUpdatesStatus = null;
    }

    /**
     * Returns false both when the field was never set and when it was set to false.
     * isUpdateExistsSet tells those two cases apart.
     */
    public boolean isUpdateExists()
    {
        return updateExists;
    }

    /**
     * Uses flag slot 2, which compareTo reads as isSetFlags[2].
     */
    public void setUpdateExists(boolean updateExists)
    {
        this.updateExists = updateExists;
        isSetFlags[UPDATE_EXISTS_INDEX] = true;
    }

    public void clearUpdateExistsSet()
    {
        isSetFlags[UPDATE_EXISTS_INDEX] = false;
    }

    public boolean isUpdateExistsSet()
    {
        return isSetFlags[UPDATE_EXISTS_INDEX];
    }

    public void setUpdateExistsSet(boolean value)
    {
        isSetFlags[UPDATE_EXISTS_INDEX] = value;
    }

    public long getManifestId()
    {
        return manifestId;
    }

    /**
     * Uses flag slot 3. The id 0 set here still counts as set, so it differs from an untouched
     * object in compareTo, though not in isEqualTo.
     */
    public void setManifestId(long manifestId)
    {
        this.manifestId = manifestId;
        isSetFlags[MANIFEST_ID_INDEX] = true;
    }

    public void clearManifestIdSet()
    {
        isSetFlags[MANIFEST_ID_INDEX] = false;
    }

    public boolean isManifestIdSet()
    {
        return isSetFlags[MANIFEST_ID_INDEX];
    }

    public void setManifestIdSet(boolean value)
    {
        isSetFlags[MANIFEST_ID_INDEX] = value;
    }

    public boolean isShouldForceInstall()
    {
        return shouldForceInstall;
    }

    /**
     * Uses flag slot 4, the last entry in isSetFlags.
     */
    public void setShouldForceInstall(boolean shouldForceInstall)
    {
        this.shouldForceInstall = shouldForceInstall;
        isSetFlags[SHOULD_FORCE_INSTALL_INDEX] = true;
    }

    public void clearShouldForceInstallSet()
    {
        isSetFlags[SHOULD_FORCE_INSTALL_INDEX] = false;
    }

    public boolean isShouldForceInstallSet()
    {
        return isSetFlags[SHOULD_FORCE_INSTALL_INDEX];
    }

    public void setShouldForceInstallSet(boolean value)
    {
        isSetFlags[SHOULD_FORCE_INSTALL_INDEX] = value;
    }

    public String getPackageVersionFriendlyName()
    {
        return packageVersionFriendlyName;
    }

    public void setPackageVersionFriendlyName(String packageVersionFriendlyName)
    {
        this.packageVersionFriendlyName = packageVersionFriendlyName;
    }

    public void clearPackageVersionFriendlyName()
    {
        packageVersionFriendlyName = null;
    }

    public boolean hasPackageVersionFriendlyName()
    {
        return packageVersionFriendlyName != null;
    }

    /**
     * As with the other object fields, only false does anything. It drops the friendly name back
     * to null.
     */
    public void setPackageVersionFriendlyNameSet(boolean value)
    {
        if (!value)
            packageVersionFriendlyName = null;
    }

    public AttemptStatus getReasonsNotToInstallStatus()
    {
        return reasonsNotToInstallStatus;
    }

    public void setReasonsNotToInstallStatus(AttemptStatus reasonsNotToInstallStatus)
    {
        this.reasonsNotToInstallStatus = reasonsNotToInstallStatus;
    }

    public void clearReasonsNotToInstallStatus()
    {
        reasonsNotToInstallStatus = null;
    }

    public boolean hasReasonsNotToInstallStatus()
    {
        return reasonsNotToInstallStatus != null;
    }

    public void setReasonsNotToInstallStatusSet(boolean value)
    {
        if (!value)
            reasonsNotToInstallStatus = null;
    }

    public int getReasonsNotToInstallCount()
    {
        // Returns 0 both for a null list and for an empty one. hasReasonsNotToInstall separates
        // those two cases.
        return reasonsNotToInstall != null ? reasonsNotToInstall.size() : 0;
    }

    public Iterator<String> getReasonsNotToInstallIterator()
    {
        // Returns null instead of an empty iterator when the list is absent, so callers must check
        // for null before calling hasNext.
        return reasonsNotToInstall != null ? reasonsNotToInstall.iterator() : null;
    }

    /**
     * Creates the list on the first add, so an absent list becomes present with one element. If a
     * list came in through the setter or a constructor, the element goes into that same list
     * object, which the caller may also hold.
     */
    public void addReasonNotToInstall(String elem)
    {
        if (reasonsNotToInstall == null)
            reasonsNotToInstall = new ArrayList<String>();
        reasonsNotToInstall.add(elem);
    }

    public List<String> getReasonsNotToInstall()
    {
        // Returns the stored list itself, not a copy, so changes made through it change this
        // object.
        return reasonsNotToInstall;
    }

    public void setReasonsNotToInstall(List<String> reasonsNotToInstall)
    {
        // Stored by reference, like the constructor argument. Passing null makes the list absent,
        // and getReasonsNotToInstallCount then returns 0.
        this.reasonsNotToInstall = reasonsNotToInstall;
    }

    public void clearReasonsNotToInstall()
    {
        reasonsNotToInstall = null;
    }

    public boolean hasReasonsNotToInstall()
    {
        return reasonsNotToInstall != null;
    }

    public void setReasonsNotToInstallSet(boolean value)
    {
        // Only false has an effect, and it drops the whole list. An empty list and no list are
        // different states for isEqualTo and hashCode.
        if (!value)
            reasonsNotToInstall = null;
    }

    @Override
    public boolean equals(Object that)
    {
        // null and objects that are not SystemUpdatesInfo are never equal. instanceof also lets
        // subclasses reach isEqualTo.
        if (that == null)
            return false;
        if (that instanceof SystemUpdatesInfo)
            return isEqualTo((SystemUpdatesInfo)that);
        else
            return false;
    }

    /**
     * Checks the fields in declaration order and returns false at the first difference. For an
     * object field, two nulls count as equal, a single null counts as unequal, and otherwise
     * equals decides. Primitives are compared by value only and isSetFlags is ignored, so a new
     * object (flag false, manifestId 0) equals one after setManifestId(0).
     */
    public boolean isEqualTo(SystemUpdatesInfo that)
    {
        if (that == null)
            return false;
        boolean lhsPresent_roBuildVersionNameStatus = buildVersionNameStatus != null;
        boolean rhsPresent_roBuildVersionNameStatus = that.buildVersionNameStatus != null;
        if (lhsPresent_roBuildVersionNameStatus || rhsPresent_roBuildVersionNameStatus)
        {
            if (!lhsPresent_roBuildVersionNameStatus || !rhsPresent_roBuildVersionNameStatus)
                return false;
            if (!buildVersionNameStatus.equals(that.buildVersionNameStatus))
                return false;
        }
        boolean lhsPresent_roBuildVersionName = buildVersionName != null;
        boolean rhsPresent_roBuildVersionName = that.buildVersionName != null;
        if (lhsPresent_roBuildVersionName || rhsPresent_roBuildVersionName)
        {
            if (!lhsPresent_roBuildVersionName || !rhsPresent_roBuildVersionName)
                return false;
            if (!buildVersionName.equals(that.buildVersionName))
                return false;
        }
        boolean lhsPresent_lastOSInstallationMillisStatus = lastOSInstallationMillisStatus != null;
        boolean rhsPresent_lastOSInstallationMillisStatus = that.lastOSInstallationMillisStatus != null;
        if (lhsPresent_lastOSInstallationMillisStatus || rhsPresent_lastOSInstallationMillisStatus)
        {
            if (!lhsPresent_lastOSInstallationMillisStatus || !rhsPresent_lastOSInstallationMillisStatus)
                return false;
            if (!lastOSInstallationMillisStatus.equals(that.lastOSInstallationMillisStatus))
                return false;
        }
        // A plain value check. Whether either side has this field flagged plays no part here.
        if (lastOSInstallationMillis != that.lastOSInstallationMillis)
            return false;
        boolean lhsPresent_lastCheckedMillisStatus = lastCheckedMillisStatus != null;
        boolean rhsPresent_lastCheckedMillisStatus = that.lastCheckedMillisStatus != null;
        if (lhsPresent_lastCheckedMillisStatus || rhsPresent_lastCheckedMillisStatus)
        {
            if (!lhsPresent_lastCheckedMillisStatus || !rhsPresent_lastCheckedMillisStatus)
                return false;
            if (!lastCheckedMillisStatus.equals(that.lastCheckedMillisStatus))
                return false;
        }
        if (lastCheckedMillis != that.lastCheckedMillis)
            return false;
        boolean lhsPresent_checkedForUpdatesStatus = checkedForUpdatesStatus != null;
        boolean rhsPresent_checkedForUpdatesStatus = that.checkedForUpdatesStatus != null;
        if (lhsPresent_checkedForUpdatesStatus || rhsPresent_checkedForUpdatesStatus)
        {
            if (!lhsPresent_checkedForUpdatesStatus || !rhsPresent_checkedForUpdatesStatus)
                return false;
            if (!checkedForUpdatesStatus.equals(that.checkedForUpdatesStatus))
                return false;
        }
        if (updateExists != that.updateExists)
            return false;
        if (manifestId != that.manifestId)
            return false;
        if (shouldForceInstall != that.shouldForceInstall)
            return false;
        boolean lhsPresent_packageVersionFriendlyName = packageVersionFriendlyName != null;
        boolean rhsPresent_packageVersionFriendlyName = that.packageVersionFriendlyName != null;
        if (lhsPresent_packageVersionFriendlyName || rhsPresent_packageVersionFriendlyName)
        {
            if (!lhsPresent_packageVersionFriendlyName || !rhsPresent_packageVersionFriendlyName)
                return false;
            if (!packageVersionFriendlyName.equals(that.packageVersionFriendlyName))
                return false;
        }
        boolean lhsPresent_reasonsNotToInstallStatus = reasonsNotToInstallStatus != null;
        boolean rhsPresent_reasonsNotToInstallStatus = that.reasonsNotToInstallStatus != null;
        if (lhsPresent_reasonsNotToInstallStatus || rhsPresent_reasonsNotToInstallStatus)
        {
            if (!lhsPresent_reasonsNotToInstallStatus || !rhsPresent_reasonsNotToInstallStatus)
                return false;
            if (!reasonsNotToInstallStatus.equals(that.reasonsNotToInstallStatus))
                return false;
        }
        boolean lhsPresent_reasonsNotToInstall = reasonsNotToInstall != null;
        boolean rhsPresent_reasonsNotToInstall = that.reasonsNotToInstall != null;
        if (lhsPresent_reasonsNotToInstall || rhsPresent_reasonsNotToInstall)
        {
            if (!lhsPresent_reasonsNotToInstall || !rhsPresent_reasonsNotToInstall)
                return false;
            // List.equals compares size and then elements pairwise in order, so ["a","b"] and
            // ["b","a"] are unequal.
            if (!reasonsNotToInstall.equals(that.reasonsNotToInstall))
                return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Follows isEqualTo field by field. Each object field adds a presence boolean and then,
        // only when present, its value. Statuses add their getValue() instead of the object.
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_buildVersionNameStatus = buildVersionNameStatus != null;
        builder.append(present_buildVersionNameStatus);
        if (present_buildVersionNameStatus)
            builder.append(buildVersionNameStatus.getValue());
        boolean present_buildVersionName = buildVersionName != null;
        builder.append(present_buildVersionName);
        if (present_buildVersionName)
            builder.append(buildVersionName);
        boolean present_lastOSInstallationMillisStatus = lastOSInstallationMillisStatus != null;
        builder.append(present_lastOSInstallationMillisStatus);
        if (present_lastOSInstallationMillisStatus)
            builder.append(lastOSInstallationMillisStatus.getValue());
        // Primitives always add true as their presence marker, whatever isSetFlags holds. Like
        // isEqualTo, the hash therefore ignores the flags, and a set or unset value of 0 hashes
        // the same.
        builder.append(true);
        builder.append(lastOSInstallationMillis);
        boolean present_lastCheckedMillisStatus = lastCheckedMillisStatus != null;
        builder.append(present_lastCheckedMillisStatus);
        if (present_lastCheckedMillisStatus)
            builder.append(lastCheckedMillisStatus.getValue());
        builder.append(true);
        builder.append(lastCheckedMillis);
        boolean present_checkedForUpdatesStatus = checkedForUpdatesStatus != null;
        builder.append(present_checkedForUpdatesStatus);
        if (present_checkedForUpdatesStatus)
            builder.append(checkedForUpdatesStatus.getValue());
        builder.append(true);
        builder.append(updateExists);
        builder.append(true);
        builder.append(manifestId);
        builder.append(true);
        builder.append(shouldForceInstall);
        boolean present_packageVersionFriendlyName = packageVersionFriendlyName != null;
        builder.append(present_packageVersionFriendlyName);
        if (present_packageVersionFriendlyName)
            builder.append(packageVersionFriendlyName);
        boolean present_reasonsNotToInstallStatus = reasonsNotToInstallStatus != null;
        builder.append(present_reasonsNotToInstallStatus);
        if (present_reasonsNotToInstallStatus)
            builder.append(reasonsNotToInstallStatus.getValue());
        boolean present_reasonsNotToInstall = reasonsNotToInstall != null;
        builder.append(present_reasonsNotToInstall);
        // HashCodeBuilder adds a List through the list's own hashCode, which depends on element
        // order.
        if (present_reasonsNotToInstall)
            builder.append(reasonsNotToInstall);
        return builder.toHashCode();
    }

    /**
     * otherObj must not be null, because getClass is called on it at once. When the classes
     * differ, the result orders the two class names. Otherwise fields are compared in declaration
     * order and the first nonzero result is returned, with 0 only if all match.
     */
    public int compareTo(Object otherObj)
    {
        if (!getClass().equals(otherObj.getClass()))
            return getClass().getName().compareTo(otherObj.getClass().getName());
        SystemUpdatesInfo typedOther = (SystemUpdatesInfo)otherObj;
        int lastComparison = 0;
        // Presence is compared before value, so an object missing a field orders apart from one
        // that has it, whatever the other fields hold.
        lastComparison = TBaseHelper.compareTo(buildVersionNameStatus != null, typedOther.buildVersionNameStatus != null);
        if (lastComparison != 0)
            return lastComparison;
        // This runs only when this side is non-null. By then the presence check has returned on
        // any mismatch, so the other side is non-null too.
        if (buildVersionNameStatus != null && (lastComparison = TBaseHelper.compareTo(buildVersionNameStatus, typedOther.buildVersionNameStatus)) != 0)
            return lastComparison;
        lastComparison = TBaseHelper.compareTo(buildVersionName != null, typedOther.buildVersionName != null);
        if (lastComparison != 0)
            return lastComparison;
        if (buildVersionName != null && (lastComparison = TBaseHelper.compareTo(buildVersionName, typedOther.buildVersionName)) != 0)
            return lastComparison;
        lastComparison = TBaseHelper.compareTo(lastOSInstallationMillisStatus != null, typedOther.lastOSInstallationMillisStatus != null);
        if (lastComparison != 0)
            return lastComparison;
        if (lastOSInstallationMillisStatus != null && (lastComparison = TBaseHelper.compareTo(lastOSInstallationMillisStatus, typedOther.lastOSInstallationMillisStatus)) != 0)
            return lastComparison;
        // Slot 0 is LAST_OS_INSTALLATION_MILLIS_INDEX. Primitives are gated by their flags here,
        // unlike in isEqualTo. Two objects that both hold 0, with only one flagged, give a nonzero
        // result here while isEqualTo reports them equal.
        lastComparison = TBaseHelper.compareTo(isSetFlags[0], typedOther.isSetFlags[0]);
        if (lastComparison != 0)
            return lastComparison;
        // The value is compared only when this side's flag is set. The line before has already
        // returned if the two flags differ, so both are set here.
        if (isSetFlags[0] && (lastComparison = TBaseHelper.compareTo(lastOSInstallationMillis, typedOther.lastOSInstallationMillis)) != 0)
            return lastComparison;
        lastComparison = TBaseHelper.compareTo(lastCheckedMillisStatus != null, typedOther.lastCheckedMillisStatus != null);
        if (lastComparison != 0)
            return lastComparison;
        if (lastCheckedMillisStatus != null && (lastComparison = TBaseHelper.compareTo(lastCheckedMillisStatus, typedOther.lastCheckedMillisStatus)) != 0)
            return lastComparison;
        // Slot 1 is LAST_CHECKED_MILLIS_INDEX, gated the same way as slot 0.
        lastComparison = TBaseHelper.compareTo(isSetFlags[1], typedOther.isSetFlags[1]);
        if (lastComparison != 0)
            return lastComparison;
        if (isSetFlags[1] && (lastComparison = TBaseHelper.compareTo(lastCheckedMillis, typedOther.lastCheckedMillis)) != 0)
            return lastComparison;
        lastComparison = TBaseHelper.compareTo(checkedForUpdatesStatus != null, typedOther.checkedForUpdatesStatus != null);
        if (lastComparison != 0)
            return lastComparison;
        if (checkedForUpdatesStatus != null && (lastComparison = TBaseHelper.compareTo(checkedForUpdatesStatus, typedOther.checkedForUpdatesStatus)) != 0)
            return lastComparison;
        // Slots 2, 3 and 4 are UPDATE_EXISTS_INDEX, MANIFEST_ID_INDEX and
        // SHOULD_FORCE_INSTALL_INDEX in that order, matching the constants below.
        lastComparison = TBaseHelper.compareTo(isSetFlags[2], typedOther.isSetFlags[2]);
        if (lastComparison != 0)
            return lastComparison;
        if (isSetFlags[2] && (lastComparison = TBaseHelper.compareTo(updateExists, typedOther.updateExists)) != 0)
            return lastComparison;
        lastComparison = TBaseHelper.compareTo(isSetFlags[3], typedOther.isSetFlags[3]);
        if (lastComparison != 0)
            return lastComparison;
        if (isSetFlags[3] && (lastComparison = TBaseHelper.compareTo(manifestId, typedOther.manifestId)) != 0)
            return lastComparison;
        lastComparison = TBaseHelper.compareTo(isSetFlags[4], typedOther.isSetFlags[4]);
        if (lastComparison != 0)
            return lastComparison;
        if (isSetFlags[4] && (lastComparison = TBaseHelper.compareTo(shouldForceInstall, typedOther.shouldForceInstall)) != 0)
            return lastComparison;
        lastComparison = TBaseHelper.compareTo(packageVersionFriendlyName != null, typedOther.packageVersionFriendlyName != null);
        if (lastComparison != 0)
            return lastComparison;
        if (packageVersionFriendlyName != null && (lastComparison = TBaseHelper.compareTo(packageVersionFriendlyName, typedOther.packageVersionFriendlyName)) != 0)
            return lastComparison;
        lastComparison = TBaseHelper.compareTo(reasonsNotToInstallStatus != null, typedOther.reasonsNotToInstallStatus != null);
        if (lastComparison != 0)
            return lastComparison;
        if (reasonsNotToInstallStatus != null && (lastComparison = TBaseHelper.compareTo(reasonsNotToInstallStatus, typedOther.reasonsNotToInstallStatus)) != 0)
            return lastComparison;
        lastComparison = TBaseHelper.compareTo(reasonsNotToInstall != null, typedOther.reasonsNotToInstall != null);
        if (lastComparison != 0)
            return lastComparison;
        // The lists are compared by TBaseHelper only when both are present, since the presence
        // check just above returns on a mismatch.
        if (reasonsNotToInstall != null && (lastComparison = TBaseHelper.compareTo(reasonsNotToInstall, typedOther.reasonsNotToInstall)) != 0)
            return lastComparison;
        return 0;
    }

    public void validate() throws TException
    {
    }

    @Override
    public String toString()
    {
        // Builds "SystemUpdatesInfo(label:value, ...)" in field declaration order, printing "null"
        // for any absent object field.
        StringBuffer buffer;
        (buffer = new StringBuffer("SystemUpdatesInfo(")).append("roBuildVersionNameStatus:");
        AttemptStatus roBuildVersionNameStatus;
        if ((roBuildVersionNameStatus = this.buildVersionNameStatus)==null)
        	buffer.append("null");
        else
        	buffer.append(roBuildVersionNameStatus);
        buffer.append(", ").append("roBuildVersionName:");
        String buildVersionName;
        buffer.append((buildVersionName = this.buildVersionName)==null?"null":buildVersionName);
        buffer.append(", ").append("lastOSInstallationMillisStatus:");
        AttemptStatus lastOSInstallationMillisStatus;
        if ((lastOSInstallationMillisStatus = this.lastOSInstallationMillisStatus)==null)
        	buffer.append("null");
        else
            buffer.append(lastOSInstallationMillisStatus);
        // Primitives print their stored value whatever the flag says, so an unset timestamp shows
        // as lastOSInstallationMillis:0, just as a set 0 would.
        buffer.append(", ").append("lastOSInstallationMillis:").append(lastOSInstallationMillis);
        buffer.append(", ").append("lastCheckedMillisStatus:");
        AttemptStatus lastCheckedMillisStatus;
        if ((lastCheckedMillisStatus = this.lastCheckedMillisStatus)==null)
        	buffer.append("null");
        else
        	buffer.append(lastCheckedMillisStatus);
        buffer.append(", ").append("lastCheckedMillis:").append(lastCheckedMillis);
        buffer.append(", ").append("checkedForUpdatesStatus:");
        AttemptStatus checkedForUpdatesStatus;
        if ((checkedForUpdatesStatus = this.checkedForUpdatesStatus)==null)
        	buffer.append("null");
        else
        	buffer.append(checkedForUpdatesStatus);
        buffer.append(", ").append("updateExists:").append(updateExists);
        buffer.append(", ").append("manifestId:").append(manifestId);
        buffer.append(", ").append("shouldForceInstall:").append(shouldForceInstall);
        buffer.append(", ").append("packageVersionFriendlyName:");
        String packageVersionFriendlyName;
        buffer.append((packageVersionFriendlyName = this.packageVersionFriendlyName)==null?"null":packageVersionFriendlyName);
        buffer.append(", ").append("getReasonsNotToInstallStatus:");
        AttemptStatus reasonsNotToInstallStatus;
        if ((reasonsNotToInstallStatus = this.reasonsNotToInstallStatus)==null)
        	buffer.append("null");
        else
        	buffer.append(reasonsNotToInstallStatus);
        buffer.append(", ").append("reasonsNotToInstall:");
        List reasonsNotToInstall;
        // A present list prints through its own toString, for example [a, b]. An empty list prints
        // [], while an absent one prints null.
        if ((reasonsNotToInstall = this.reasonsNotToInstall)==null)
        	buffer.append("null");
        else
            buffer.append(reasonsNotToInstall);
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Each field carries a TFieldMetadata id numbered 1 to 13 in declaration order. The five
     * primitives also carry an isSetIndex that equals their *_INDEX constant below, so the
     * annotation and the constant must change together.
     */
    @TFieldMetadata(id = 1)
    public AttemptStatus buildVersionNameStatus;
    @TFieldMetadata(id = 2)
    public String buildVersionName;
    @TFieldMetadata(id = 3)
    public AttemptStatus lastOSInstallationMillisStatus;
    /**
     * isSetIndex 0 is the same slot as LAST_OS_INSTALLATION_MILLIS_INDEX.
     */
    @TFieldMetadata(id = 4, isSetIndex = 0)
    public long lastOSInstallationMillis;
    @TFieldMetadata(id = 5)
    public AttemptStatus lastCheckedMillisStatus;
    @TFieldMetadata(id = 6, isSetIndex = 1)
    public long lastCheckedMillis;
    @TFieldMetadata(id = 7)
    public AttemptStatus checkedForUpdatesStatus;
    @TFieldMetadata(id = 8, isSetIndex = 2)
    public boolean updateExists;
    @TFieldMetadata(id = 9, isSetIndex = 3)
    public long manifestId;
    @TFieldMetadata(id = 10, isSetIndex = 4)
    public boolean shouldForceInstall;
    @TFieldMetadata(id = 11)
    public String packageVersionFriendlyName;
    @TFieldMetadata(id = 12)
    public AttemptStatus reasonsNotToInstallStatus;
    @TFieldMetadata(id = 13)
    public List<String> reasonsNotToInstall;
    /**
     * These indexes address isSetFlags. compareTo uses the literals 0 to 4 instead of these names,
     * and both constructors that create the array size it to 5. Adding or reordering a primitive
     * field means updating the constants, the annotations, those literals and the array size
     * together.
     */
    private static final int LAST_OS_INSTALLATION_MILLIS_INDEX = 0;
    private static final int LAST_CHECKED_MILLIS_INDEX = 1;
    private static final int UPDATE_EXISTS_INDEX = 2;
    private static final int MANIFEST_ID_INDEX = 3;
    private static final int SHOULD_FORCE_INSTALL_INDEX = 4;
    // Tracks which primitive fields have been explicitly set
    private boolean isSetFlags[];
}
