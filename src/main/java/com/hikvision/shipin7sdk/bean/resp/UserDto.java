/*
 * Bean for a user's profile: contact details, address, time strings, avatar path and home title as
 * strings, plus category, score and a user type as ints. Every String field starts as an empty
 * string, so the getters return "" rather than null on a fresh object, though the setters store
 * whatever they are given, null included. toString lists every field in bracket form.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class UserDto
{
    private String indexCode = "";
    private String location = "";
    /**
     * category has no initialiser, so it starts at the int default 0, the same value score and the
     * user type are given explicitly.
     */
    private int category;
    private String phone = "";
    private String email = "";
    private String contact = "";
    private String companyAddress = "";
    private String fixedPhone = "";
    /**
     * registerTime and lastLoginTime are plain strings with no parsing, so any date format passes
     * through unchanged.
     */
    private String registerTime = "";
    private String lastLoginTime = "";
    private String lastLoginDevice = "";
    private String homeTitle = "";
    private String avatarPath = "";
    private int score = 0;
    /**
     * The accessors for this field are named getUserType and setUserType, while toString prints
     * the field name userType_microportal, so the two names differ depending on where it is read.
     */
    private int userType_microportal = 0;

    public String getAvatarPath()
    {
        return avatarPath;
    }

    public int getCategory()
    {
        return category;
    }

    public String getCompanyAddress()
    {
        return companyAddress;
    }

    public String getContact()
    {
        return contact;
    }

    public String getEmail()
    {
        return email;
    }

    public String getFixedPhone()
    {
        return fixedPhone;
    }

    public String getHomeTitle()
    {
        return homeTitle;
    }

    public String getIndexCode()
    {
        return indexCode;
    }

    public String getLastLoginDevice()
    {
        return lastLoginDevice;
    }

    public String getLastLoginTime()
    {
        return lastLoginTime;
    }

    public String getLocation()
    {
        return location;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getRegisterTime()
    {
        return registerTime;
    }

    public int getScore()
    {
        return score;
    }

    public int getUserType()
    {
        return userType_microportal;
    }

    public void setAvatarPath(String avatarPath)
    {
        this.avatarPath = avatarPath;
    }

    public void setCategory(int category)
    {
        this.category = category;
    }

    public void setCompanyAddress(String companyAddress)
    {
        this.companyAddress = companyAddress;
    }

    public void setContact(String contact)
    {
        this.contact = contact;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setFixedPhone(String fixedPhone)
    {
        this.fixedPhone = fixedPhone;
    }

    public void setHomeTitle(String homeTitle)
    {
        this.homeTitle = homeTitle;
    }

    public void setIndexCode(String indexCode)
    {
        this.indexCode = indexCode;
    }

    public void setLastLoginDevice(String lastLoginDevice)
    {
        this.lastLoginDevice = lastLoginDevice;
    }

    public void setLastLoginTime(String lastLoginTime)
    {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setRegisterTime(String registerTime)
    {
        this.registerTime = registerTime;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public void setUserType(int userType_microportal)
    {
        this.userType_microportal = userType_microportal;
    }
    
	/**
	 * Unlike LoginRespData.toString, nothing here dereferences a field, so a null value set
	 * through a setter prints as the text null instead of throwing.
	 */
	@Override
	public String toString() {
		return "UserDto [indexCode=" + indexCode + ", location=" + location
				+ ", category=" + category + ", phone=" + phone + ", email="
				+ email + ", contact=" + contact + ", companyAddress="
				+ companyAddress + ", fixedPhone=" + fixedPhone
				+ ", registerTime=" + registerTime + ", lastLoginTime="
				+ lastLoginTime + ", lastLoginDevice=" + lastLoginDevice
				+ ", homeTitle=" + homeTitle + ", avatarPath=" + avatarPath
				+ ", score=" + score + ", userType_microportal="
				+ userType_microportal + "]";
	}
}
