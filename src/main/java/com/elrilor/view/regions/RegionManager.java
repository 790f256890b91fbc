/*
 * Builds a fixed catalogue of countries grouped into five regions. Each region is a SegmentGroup
 * that pairs a string-resource title with a list of CountryEntryData, and each entry is built from
 * a numeric code, a display name and, for some entries, an extra true argument. The whole table is
 * created once, in the constructor of a lazily made singleton, and nothing in the class changes it
 * afterwards. getRegions is the only way out and returns a shallow copy, so callers can reorder or
 * trim their own list without touching the catalogue, though the SegmentGroup objects themselves
 * are shared.
 */
package com.elrilor.view.regions;

import com.elrilor.view.R;
import com.elrilor.view.entity.CountryEntryData;
import com.elrilor.view.entity.SegmentGroup;
import com.elrilor.view.manager.repository.RegionRepository;

import java.util.ArrayList;

public class RegionManager implements RegionRepository {
    /**
     * Created on the first getInstance call and kept for the life of the process, so the table is
     * never rebuilt.
     */
    private static RegionManager instance;
    /**
     * Holds the five regions in the order loadRegions adds them: Europe, Asia, America, Africa,
     * Oceania. getRegions preserves this order.
     */
    private final ArrayList<SegmentGroup> regions;

    private RegionManager() {
        regions = new ArrayList<>();
        // The table is filled here, so the first getInstance call pays for building all 196
        // entries.
        loadRegions();
    }

    /**
     * Synchronized on the class so two threads racing on the first call cannot build two
     * catalogues. Later calls just return the stored instance.
     */
    public synchronized static RegionRepository getInstance() {
        if (instance == null)
            instance = new RegionManager();
        return instance;
    }

    /**
     * Each block fills one list and appends one SegmentGroup. Codes follow the block: Europe in
     * the 100s, Asia in the 200s, America in the 300s, Africa in the 400s and Oceania in the 500s.
     * Every region ends with a catch-all Other entry. List order is insertion order, not code
     * order, and that order is what callers see.
     */
    private void loadRegions() {
        /** Europe */
        ArrayList<CountryEntryData> countries = new ArrayList<>();
        // The three-argument form is used only with true in this table, so an entry either passes
        // true or leaves the extra argument out, as here.
        countries.add(new CountryEntryData(101, "Andorra"));
        // Europe uses the true argument more than any other block: 29 of its 43 entries, numbered
        // 101 to 143 without gaps.
        countries.add(new CountryEntryData(102, "Austria", true));
        countries.add(new CountryEntryData(103, "Albania", true));
        countries.add(new CountryEntryData(104, "Ireland"));
        countries.add(new CountryEntryData(105, "Estonia"));
        countries.add(new CountryEntryData(106, "Iceland", true));
        countries.add(new CountryEntryData(107, "Belarus"));
        countries.add(new CountryEntryData(108, "Bulgaria", true));
        countries.add(new CountryEntryData(109, "Poland", true));
        countries.add(new CountryEntryData(110, "Bosnia", true));
        countries.add(new CountryEntryData(111, "Belgium", true));
        countries.add(new CountryEntryData(112, "Germany", true));
        countries.add(new CountryEntryData(113, "Denmark", true));
        countries.add(new CountryEntryData(114, "Russia"));
        countries.add(new CountryEntryData(115, "France", true));
        countries.add(new CountryEntryData(116, "Finland", true));
        countries.add(new CountryEntryData(117, "Netherlands"));
        countries.add(new CountryEntryData(118, "Czech", true));
        countries.add(new CountryEntryData(119, "Croatia", true));
        countries.add(new CountryEntryData(120, "Latvia"));
        countries.add(new CountryEntryData(121, "Lithuania"));
        countries.add(new CountryEntryData(122, "Liechtenstein"));
        countries.add(new CountryEntryData(123, "Romania", true));
        countries.add(new CountryEntryData(124, "Macedonia", true));
        countries.add(new CountryEntryData(125, "Malta", true));
        countries.add(new CountryEntryData(126, "Luxembourg", true));
        countries.add(new CountryEntryData(127, "Monaco"));
        countries.add(new CountryEntryData(128, "Moldova"));
        countries.add(new CountryEntryData(129, "Norway", true));
        countries.add(new CountryEntryData(130, "Serbia", true));
        countries.add(new CountryEntryData(131, "Portugal", true));
        countries.add(new CountryEntryData(132, "Sweden", true));
        countries.add(new CountryEntryData(133, "Switzerland", true));
        countries.add(new CountryEntryData(134, "Slovak", true));
        countries.add(new CountryEntryData(135, "Slovenia", true));
        countries.add(new CountryEntryData(136, "San marino"));
        countries.add(new CountryEntryData(137, "Ukraine"));
        countries.add(new CountryEntryData(138, "Spain", true));
        countries.add(new CountryEntryData(139, "Greece", true));
        countries.add(new CountryEntryData(140, "Hungary", true));
        countries.add(new CountryEntryData(141, "Italy", true));
        countries.add(new CountryEntryData(142, "United Kingdom", true));
        // Here the Other entry also carries the highest code in the block, 143.
        countries.add(new CountryEntryData(143, "Europe Other"));
        // The title is an Android string resource id, so the displayed region name comes from the
        // app's resources rather than from this code.
        regions.add(new SegmentGroup(R.string.kEurope, countries));

        /** Asia */
        countries = new ArrayList<>();
        // A fresh list is created before this block, so adds here never reach the list already
        // passed to the Europe SegmentGroup. Code 248 is added first, ahead of 201, so it sits at
        // the top of the Asia list.
        countries.add(new CountryEntryData(248, "中国"));
        countries.add(new CountryEntryData(201, "Afghanistan"));
        countries.add(new CountryEntryData(202, "United Arab Emirates"));
        countries.add(new CountryEntryData(203, "Oman"));
        countries.add(new CountryEntryData(204, "Azerbaijan"));
        countries.add(new CountryEntryData(205, "Pakistan"));
        countries.add(new CountryEntryData(206, "Palestine"));
        countries.add(new CountryEntryData(207, "Bahrain"));
        countries.add(new CountryEntryData(208, "Bhutan"));
        countries.add(new CountryEntryData(209, "North Korea"));
        countries.add(new CountryEntryData(210, "Timor"));
        countries.add(new CountryEntryData(211, "Philippines"));
        countries.add(new CountryEntryData(212, "Georgia"));
        countries.add(new CountryEntryData(213, "Kazakstan"));
        countries.add(new CountryEntryData(214, "Korea"));
        countries.add(new CountryEntryData(215, "Kyrgyzstan"));
        countries.add(new CountryEntryData(216,"Cambodia"));
        countries.add(new CountryEntryData(217, "Qatar"));
        countries.add(new CountryEntryData(218, "Kuwait"));
        countries.add(new CountryEntryData(219, "Laos"));
        countries.add(new CountryEntryData(220, "Lebanon"));
        countries.add(new CountryEntryData(221, "Maldives"));
        countries.add(new CountryEntryData(222, "Malaysia"));
        countries.add(new CountryEntryData(223, "Mongolia"));
        countries.add(new CountryEntryData(224, "Bangladesh"));
        countries.add(new CountryEntryData(225, "Burma"));
        countries.add(new CountryEntryData(226, "Nepal"));
        countries.add(new CountryEntryData(227, "Japan"));
        // Cyprus and Israel are the only Asia entries passing true.
        countries.add(new CountryEntryData(228, "Cyprus", true));
        countries.add(new CountryEntryData(229, "Saudi Arabia"));
        countries.add(new CountryEntryData(230, "Sri Lanka"));
        countries.add(new CountryEntryData(231, "Tajikistan"));
        countries.add(new CountryEntryData(232, "Thailand"));
        countries.add(new CountryEntryData(233, "Turkey"));
        countries.add(new CountryEntryData(234, "Turkmenistan"));
        countries.add(new CountryEntryData(235, "Brunei"));
        countries.add(new CountryEntryData(236, "Uzbekistan"));
        countries.add(new CountryEntryData(237, "Singapore"));
        countries.add(new CountryEntryData(238, "Syria"));
        countries.add(new CountryEntryData(239, "Armenia"));
        countries.add(new CountryEntryData(240, "Yemen"));
        countries.add(new CountryEntryData(241, "Iran"));
        countries.add(new CountryEntryData(242, "Iraq"));
        countries.add(new CountryEntryData(243, "Israel", true));
        countries.add(new CountryEntryData(244, "India"));
        countries.add(new CountryEntryData(245, "Indonesia"));
        countries.add(new CountryEntryData(246, "Jordan"));
        countries.add(new CountryEntryData(247, "Vietnam"));
        // Asia holds 50 entries covering 201 to 250. Codes 250 and 249 are added last, in that
        // order, so the Other entry (249) stays at the end even though 250 is higher.
        countries.add(new CountryEntryData(250, "China(Hong Kong,Macau,Taiwan)"));
        countries.add(new CountryEntryData(249, "Asia Other"));
        regions.add(new SegmentGroup(R.string.kAsia, countries));

        /** America */
        countries = new ArrayList<>();
        // America holds 40 entries covering 301 to 340.
        countries.add(new CountryEntryData(301, "Argentina"));
        countries.add(new CountryEntryData(302, "Antigua and Barbuda"));
        countries.add(new CountryEntryData(303, "Barbados"));
        countries.add(new CountryEntryData(304, "Bolivia"));
        countries.add(new CountryEntryData(305, "Brazil"));
        countries.add(new CountryEntryData(306, "Dominica"));
        countries.add(new CountryEntryData(307, "Ecuador"));
        countries.add(new CountryEntryData(308, "Cuba"));
        countries.add(new CountryEntryData(309, "Colombia"));
        countries.add(new CountryEntryData(310, "Grenada"));
        countries.add(new CountryEntryData(311, "Guyana"));
        countries.add(new CountryEntryData(312, "Canada"));
        countries.add(new CountryEntryData(313, "Peru"));
        // USA and Netherlands Antilles are the only America entries passing true.
        countries.add(new CountryEntryData(314, "USA", true));
        countries.add(new CountryEntryData(315, "Mexico"));
        countries.add(new CountryEntryData(316, "Suriname"));
        countries.add(new CountryEntryData(317, "Saint Lucia"));
        countries.add(new CountryEntryData(318, "Trinidad and Tobago"));
        countries.add(new CountryEntryData(319, "Uruguay"));
        countries.add(new CountryEntryData(320, "Venezuela"));
        countries.add(new CountryEntryData(321, "Jamaica"));
        countries.add(new CountryEntryData(322, "Chile"));
        countries.add(new CountryEntryData(323, "Bahamas"));
        // The run jumps from 323 to 325 here, because 324 is used by the Other entry added at the
        // end of the block.
        countries.add(new CountryEntryData(325, "Paraguay"));
        countries.add(new CountryEntryData(326, "Haiti"));
        countries.add(new CountryEntryData(327, "Netherlands Antilles", true));
        countries.add(new CountryEntryData(328, "El Salvador"));
        countries.add(new CountryEntryData(329, "Panama"));
        countries.add(new CountryEntryData(330, "Guatemala"));
        countries.add(new CountryEntryData(331, "Nicaragua"));
        countries.add(new CountryEntryData(332, "Honduras"));
        countries.add(new CountryEntryData(333, "Costa Rica"));
        countries.add(new CountryEntryData(334, "Aruba"));
        countries.add(new CountryEntryData(335, "Belize"));
        countries.add(new CountryEntryData(336, "Cayman Islands"));
        countries.add(new CountryEntryData(337, "Curaçao"));
        countries.add(new CountryEntryData(338, "Dominican Republic"));
        countries.add(new CountryEntryData(339, "Martinique"));
        countries.add(new CountryEntryData(340, "Puerto Rico"));
        countries.add(new CountryEntryData(324, "America Other"));
        regions.add(new SegmentGroup(R.string.kAmerica, countries));

        /** Africa */
        countries = new ArrayList<>();
        // Africa holds 52 entries, 401 to 452 in order, and none of them passes true.
        countries.add(new CountryEntryData(401, "Algeria"));
        countries.add(new CountryEntryData(402, "Egypt"));
        countries.add(new CountryEntryData(403, "Ethiopia"));
        countries.add(new CountryEntryData(404, "Angola"));
        countries.add(new CountryEntryData(405, "Benin"));
        countries.add(new CountryEntryData(406, "Botswana"));
        countries.add(new CountryEntryData(407, "Burkina Faso"));
        countries.add(new CountryEntryData(408, "Burundi"));
        countries.add(new CountryEntryData(409, "Equatorial Guinea"));
        countries.add(new CountryEntryData(410, "Togo"));
        countries.add(new CountryEntryData(411, "Eritrea"));
        countries.add(new CountryEntryData(412, "Cape Verde"));
        countries.add(new CountryEntryData(413, "Gambia"));
        countries.add(new CountryEntryData(414, "Congo"));
        countries.add(new CountryEntryData(415, "Congo-Kinshasa"));
        countries.add(new CountryEntryData(416, "Djibouti"));
        countries.add(new CountryEntryData(417, "Guinea"));
        countries.add(new CountryEntryData(418, "Guinea-Bissau"));
        countries.add(new CountryEntryData(419, "Gabon"));
        countries.add(new CountryEntryData(420, "Ghana"));
        countries.add(new CountryEntryData(421, "Zimbabwe"));
        countries.add(new CountryEntryData(422, "Cameroon"));
        countries.add(new CountryEntryData(423, "Comoros"));
        countries.add(new CountryEntryData(424, "Cote d'Ivoire"));
        countries.add(new CountryEntryData(425, "Kenya"));
        countries.add(new CountryEntryData(426, "Lesotho"));
        countries.add(new CountryEntryData(427, "Liberia"));
        countries.add(new CountryEntryData(428, "Libya"));
        countries.add(new CountryEntryData(429, "Rwanda"));
        countries.add(new CountryEntryData(430, "Madagascar"));
        countries.add(new CountryEntryData(431, "Mali"));
        countries.add(new CountryEntryData(432, "Mauritius"));
        countries.add(new CountryEntryData(433, "Mauritania"));
        countries.add(new CountryEntryData(434, "Morocco"));
        countries.add(new CountryEntryData(435, "Mozambique"));
        countries.add(new CountryEntryData(436, "Namibia"));
        countries.add(new CountryEntryData(437, "South Africa"));
        countries.add(new CountryEntryData(438, "Niger"));
        countries.add(new CountryEntryData(439, "Nigeria"));
        countries.add(new CountryEntryData(440, "Sierra Leone"));
        countries.add(new CountryEntryData(441, "Senegal"));
        countries.add(new CountryEntryData(442, "Seychelles"));
        countries.add(new CountryEntryData(443, "Sao Tome and Principe"));
        countries.add(new CountryEntryData(444, "Sudan"));
        countries.add(new CountryEntryData(445, "Somali"));
        countries.add(new CountryEntryData(446, "Tanzania"));
        countries.add(new CountryEntryData(447, "Tunisia"));
        countries.add(new CountryEntryData(448, "Uganda"));
        countries.add(new CountryEntryData(449, "Zambia"));
        countries.add(new CountryEntryData(450, "Chad"));
        countries.add(new CountryEntryData(451, "Central African Republic"));
        // Here the Other entry also has the highest code in the block, 452.
        countries.add(new CountryEntryData(452, "Africa Other"));
        regions.add(new SegmentGroup(R.string.kAfrica, countries));

        /** Oceania */
        countries = new ArrayList<>();
        // Oceania holds 11 entries, 501 to 511 in order, and none of them passes true.
        countries.add(new CountryEntryData(501, "Australia"));
        countries.add(new CountryEntryData(502, "Papua New Guinea"));
        countries.add(new CountryEntryData(503, "Fiji"));
        countries.add(new CountryEntryData(504, "Cook Islands"));
        countries.add(new CountryEntryData(505, "Samoa Western"));
        countries.add(new CountryEntryData(506, "Micronesia"));
        countries.add(new CountryEntryData(507, "Nauru"));
        countries.add(new CountryEntryData(508, "Tonga"));
        countries.add(new CountryEntryData(509, "Vanuatu"));
        countries.add(new CountryEntryData(510, "New Zealand"));
        countries.add(new CountryEntryData(511, "Oceania Other"));
        // Added last, so Oceania is the fifth and final element of regions.
        regions.add(new SegmentGroup(R.string.kOceania, countries));
    }

    @Override
    public ArrayList<SegmentGroup> getRegions() {
        // clone copies only the list, so callers get their own ArrayList holding the same
        // SegmentGroup objects. The unchecked cast is needed because ArrayList.clone returns
        // Object. No lock is taken here because regions is filled once in the constructor and
        // never changed.
        return (ArrayList<SegmentGroup>) regions.clone();
    }
}
