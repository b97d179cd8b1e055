/*
 * Checks that clerks indexed by the first letter of their name's initials (upper-cased, with any
 * non-letter turned into "#") come out of a CompareSort sort in letter order with "#" after Z, for
 * a small mixed book and for 60 clerks of whom a third carry "#".
 */
package com.nornemex.app.Tools.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.Tools.ListOrderingRulesUtils.CompareSort;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The clerk address book: each name gets the index letter of its pinyin initial (as
 * ClerkAddressBookActivity sets it) and CompareSort orders the book A to Z, "#" last.
 */
public class ChineseToEnglishTest {

    @Test
    public void initialsOrderTheAddressBook() {
        String[] names = {"张伟", "8号店员", "李娜", "王芳", "陈静", "Amy"};
        List<CustomPeopleObj> book = new ArrayList<CustomPeopleObj>();
        for (String name : names) {
            CustomPeopleObj people = new CustomPeopleObj();
            people.getStoreClerkObj().getClerkObj().clerk_name = name;
            // For "张伟" getFirstSpell gives "zw", so the letter is "Z"; a name whose first initial
            // is not A to Z, like the one led by a digit, falls to "#" on the next line.
            String letter = ChineseToEnglish.getFirstSpell(name).substring(0, 1).toUpperCase();
            people.getStoreClerkObj().setLetter(letter.matches("[A-Z]") ? letter : "#");
            book.add(people);
        }

        Collections.sort(book, new CompareSort());

        StringBuilder order = new StringBuilder();
        for (CustomPeopleObj people : book) {
            order.append(people.getStoreClerkObj().getLetter()).append(' ')
                    .append(people.getStoreClerkObj().getClerkObj().clerk_name).append(';');
        }
        // Each entry reads letter, space, name, semicolon; Amy keeps "A" and the digit-led name
        // sorts last.
        assertEquals("A Amy;C 陈静;L 李娜;W 王芳;Z 张伟;# 8号店员;", order.toString());
        assertEquals("zw", ChineseToEnglish.getFirstSpell("张伟"));
    }

    @Test
    public void aLargeBookWithManyDigitNamesIsOrdered() {
        List<CustomPeopleObj> book = new ArrayList<CustomPeopleObj>();
        for (int i = 0; i < 60; i++) {   // every third clerk's name starts with a digit
            CustomPeopleObj people = new CustomPeopleObj();
            // Every i divisible by 3 (0, 3, ..., 57: 20 of 60) gets "#"; the rest get 'A' + (i *
            // 7) % 26, e.g. i = 1 gives 7, "H", and i = 4 gives 28 % 26 = 2, "C".
            people.getStoreClerkObj().setLetter(i % 3 == 0 ? "#" : String.valueOf((char) ('A' + i * 7 % 26)));
            book.add(people);
        }

        Collections.sort(book, new CompareSort());

        StringBuilder order = new StringBuilder();
        for (CustomPeopleObj people : book) {
            order.append(people.getStoreClerkObj().getLetter());
        }
        // The pattern takes the letter runs in alphabet order and then exactly 20 "#", so a "#"
        // among the letters or a letter out of order fails; the message shows the order got.
        assertTrue(order.toString(), order.toString().matches("A*B*C*D*E*F*G*H*I*J*K*L*M*N*O*P*Q*R*S*T*U*V*W*X*Y*Z*#{20}"));
    }
}
